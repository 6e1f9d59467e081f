/*
 * Drives the order record dialog's filters: three status buttons set dialog.type, two arrows move
 * the shown month, and each change reloads the list with the current type, start date and end
 * date. The listener changes the dialog's fields in place, so the request after a month step uses
 * the recomputed range. Results go to a ResponseHandler that wraps this listener, and any other
 * action closes the dialog and runs the SDK login check.
 */
package app.feedback;

import android.view.View;

import com.bumptech.glide.SdkUtils;

import java.util.Calendar;

import app.sdk.SdkManager;
import callbacks.ResponseHandler;

/** 订单筛选视图监听器 */
public final class OrderFilterClickListener implements View.OnClickListener {
    /**
     * 0 to 2 are status filters, 3 and 4 month steps, and any other value is the back button.
     */
    public final int action;
    public final OrderRecordDialog dialog;

    public OrderFilterClickListener(OrderRecordDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: // 全部按钮
                // "1", "2" and "3" are the type values sent for all, success and failure.
                dialog.type = "1";
                // 禁用全部按钮，启用成功和失败按钮
                dialog.btnAll.setEnabled(false);
                dialog.btnSuccess.setEnabled(true);
                dialog.btnFail.setEnabled(true);
                dialog.apiClient.getOrderList(dialog.type, dialog.startDate, dialog.endDate, dialog.config, new ResponseHandler(this, 20));
                break;
            case 1: // 成功按钮
                dialog.type = "2";
                // 禁用成功按钮，启用全部和失败按钮
                dialog.btnAll.setEnabled(true);
                dialog.btnSuccess.setEnabled(false);
                dialog.btnFail.setEnabled(true);
                dialog.apiClient.getOrderList(dialog.type, dialog.startDate, dialog.endDate, dialog.config, new ResponseHandler(this, 21));
                break;
            case 2: // 失败按钮
                dialog.type = "3";
                // 禁用失败按钮，启用全部和成功按钮
                dialog.btnAll.setEnabled(true);
                dialog.btnSuccess.setEnabled(true);
                dialog.btnFail.setEnabled(false);
                dialog.apiClient.getOrderList(dialog.type, dialog.startDate, dialog.endDate, dialog.config, new ResponseHandler(this, 22));
                break;
            case 3: // 上个月按钮
                // Stepping back from month 1 gives 0, which wraps to month 12 of the previous
                // year; the year has no lower limit.
                --dialog.month;
                if (dialog.month == 0) {
                    --dialog.year;
                    dialog.month = 12;
                }
                // Fields are not zero-padded: March gives "Y-3-1". The end day comes from
                // SdkUtils.daysInMonth(year, month).
                dialog.startDate = android.support.v4.media.TextJoins.appendNumberAndText(new StringBuilder().append(dialog.year).append("-"), dialog.month, "-1");
                dialog.endDate = dialog.year + "-" + dialog.month + "-" + SdkUtils.daysInMonth(dialog.year, dialog.month);
                dialog.tvTime.setText(dialog.year + "-" + dialog.month);
                dialog.apiClient.getOrderList(dialog.type, dialog.startDate, dialog.endDate, dialog.config, new ResponseHandler(this, 23));
                break;
            case 4: // 下个月按钮
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                
                // 更新月份和年份，不超过当前年份的 12 月
                ++dialog.month;
                // Month 13 rolls to January of the next year only while the year is before the
                // current one; otherwise it stays at December of the current year, so further taps
                // resend the same range. Months later than today within the current year are still
                // reachable.
                if (dialog.month > 12) {
                    if (dialog.year < currentYear) {
                        ++dialog.year;
                        dialog.month = 1;
                    } else {
                        dialog.year = currentYear;
                        dialog.month = 12;
                    }
                }
                
                // 更新日期范围
                dialog.startDate = android.support.v4.media.TextJoins.appendNumberAndText(new StringBuilder().append(dialog.year).append("-"), dialog.month, "-1");
                dialog.endDate = dialog.year + "-" + dialog.month + "-" + SdkUtils.daysInMonth(dialog.year, dialog.month);
                
                // 更新月份文本
                dialog.tvTime.setText(dialog.year + "-" + dialog.month);
                
                // 获取订单列表
                dialog.apiClient.getOrderList(dialog.type, dialog.startDate, dialog.endDate, dialog.config, new ResponseHandler(this, 24));
                break;
            default: // 返回按钮
                // 关闭当前对话框
                dialog.dismiss();
                
                // Back closes the dialog and then calls checkLogin on the shared SdkManager
                // instance.
                SdkManager.getInstance().checkLogin();
                break;
        }
    }
}
