/*
 * Shows an order-history dialog. onCreate applies a theme, inflates a layout looked up by resource
 * name, stores the current year and 1-based month, and gives each filter, month and back control
 * to OrderFilterClickListener with its own index, and list taps to DialogItemClickListener with
 * index 0. show() then calls ApiClient.getOrderList for the range startDate to endDate, with
 * OrderListCallback as the receiver. All state lives in public fields that these listeners and
 * callbacks can reach.
 */
package app.feedback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import accountpopup.GameConfig;
import accountpopup.OrderListAdapter;
import app.api.ApiClient;
import login.LoginCallback;
import ui.popup.BaseDialog;

public final class OrderRecordDialog extends BaseDialog {
    public final Context context;
    public final LoginCallback callback;
    public final GameConfig config;
    public final ApiClient apiClient;
    public ImageView ivBack;
    /**
     * Set in onCreate from the current time, and month is stored 1-based once onCreate finishes:
     * Calendar.MONTH 0 becomes 1.
     */
    public int year;
    public int month;
    public Button btnAll;
    public Button btnSuccess;
    public Button btnFail;
    public Button btnLastMonth;
    public Button btnNextMonth;
    public TextView tvTime;
    public ListView lvOrder;
    public String type  = "1";
    public ArrayList orders;
    public OrderListAdapter adapter;
    /**
     * Both start as today in yyyy-MM-dd form. show() then replaces startDate with the first day of
     * the stored month, and endDate stays today.
     */
    public String startDate;
    public String endDate;

    public OrderRecordDialog(Context context, LoginCallback callback, ApiClient apiClient, GameConfig config) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.config = config;
        this.apiClient = apiClient;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context dialogContext = this.getContext();
        // The theme is set on the dialog context before setContentView, so the inflated views pick
        // up its attributes.
        int resId = com.bumptech.glide.SdkUtils.getIdentifier(this.context, "myhw_sdk_style_dialog", "style", this.context.getPackageName());
        dialogContext.setTheme(resId);
        this.setContentView(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "myhw_dialog_check_order_record", "layout", this.context.getPackageName()));

        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        startDate = dateFormat.format(date);
        endDate = dateFormat.format(date);

        TextView tvTitle = this.findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "tv_title", "id", this.context.getPackageName()));
        resId = com.bumptech.glide.SdkUtils.getIdentifier(this.context, "myhw_sdk_string_order_inquiry", "string", this.context.getPackageName());
        tvTitle.setText(resId);

        btnAll = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "btn_all", "id", this.context.getPackageName()));
        btnSuccess = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "btn_success", "id", this.context.getPackageName()));
        btnFail = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "btn_fail", "id", this.context.getPackageName()));
        btnLastMonth = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "btn_last_month", "id", this.context.getPackageName()));
        btnNextMonth = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "btn_next_month", "id", this.context.getPackageName()));
        tvTime = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "tv_time", "id", this.context.getPackageName()));

        lvOrder = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "lv_order", "id", this.context.getPackageName()));
        // Calendar months are zero-based
        month = month +1;
        // The month is not zero-padded, so month 3 shows as "<year>-3".
        tvTime.setText(year + "-" + month);

        // Only the All button starts out unpressable; Success and Fail can be tapped when the
        // dialog opens.
        btnAll.setEnabled(false);
        btnSuccess.setEnabled(true);
        btnFail.setEnabled(true);

        ivBack = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "iv_back", "id", this.context.getPackageName()));
        orders = new ArrayList();
        // context must be an Activity, or this cast throws ClassCastException.
        adapter = new OrderListAdapter(context, ((Activity) context).getLayoutInflater(), orders);
        lvOrder.setAdapter(adapter);
        // The adapter is pointed at the same orders list the dialog holds, so code that refills
        // orders and calls notifyDataSetChanged updates the list view.
        adapter.items = orders;
        adapter.notifyDataSetChanged();

        // One listener class serves all six controls. Indexes 0 to 5 go, in order, to All,
        // Success, Fail, last month, next month and back.
        btnAll.setOnClickListener(new OrderFilterClickListener(this, 0));
        btnSuccess.setOnClickListener(new OrderFilterClickListener(this, 1));
        btnFail.setOnClickListener(new OrderFilterClickListener(this, 2));
        btnLastMonth.setOnClickListener(new OrderFilterClickListener(this, 3));
        btnNextMonth.setOnClickListener(new OrderFilterClickListener(this, 4));
        ivBack.setOnClickListener(new OrderFilterClickListener(this, 5));

        lvOrder.setOnItemClickListener(new DialogItemClickListener(this, 0));
    }

    @Override
    public final void show() {
        // super.show() must come first because Dialog.show() runs onCreate on first display, and
        // onCreate is what sets year and month; read earlier, both would still be 0.
        super.show();
        // This is built from year, the 1-based month and "-1" with no zero padding, so month 3
        // gives "<year>-3-1", unlike the yyyy-MM-dd endDate.
        startDate = android.support.v4.media.TextJoins.appendNumberAndText(new StringBuilder().append(year).append("-"), month, "-1");
        apiClient.getOrderList("1", startDate, endDate, config, new OrderListCallback(this));

    }
}
