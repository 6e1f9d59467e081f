/*
 * Routes Android Handler messages to one of several owners, chosen at construction by kind. Kinds
 * 2 to 7 run a verification-code countdown on a dialog entirely inside dispatchMessage. In that
 * countdown, what=1 sets the dialog's counter to 60 and queues what=2 ticks one second apart on
 * the dialog's handler until the counter reaches 0. Kinds 0, 1 and 8 pass through
 * super.dispatchMessage to handleMessage. There, kind 0 drives the analytics worker's flush, send,
 * save and purge steps, kind 1 delivers a platform service reply, and kind 8 shows a network-error
 * alert. All mutable state lives on the owners: counters and views on the dialogs, and the lock,
 * config holder and second handler on the worker.
 */
package app.analytics.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v4.media.StatePublisher
import account.dialog.ForgotPasswordPhoneDialog
import account.dialog.PasswordRecoveryDialog
import app.feedback.ActionCallback
import app.feedback.EmailBindDialog
import app.feedback.PhoneBindDialog
import app.payment.SdkCore
import cn.thinkingdata.analytics.TDConfig
import cn.thinkingdata.core.utils.TDLog
import com.bumptech.glide.SdkUtils
import com.facebook.internal.PlatformServiceClient
import app.alert.AlertDialogBase
import tracking.WrappedAnalyticsException
import safety.CrashGuard
import java.util.concurrent.CountDownLatch

/**
 * The kind fixes which type owner must have: 0 DataHandleWorker, 1 PlatformServiceClient, 2 and 6
 * PasswordRecoveryDialog, 3 ForgotPasswordPhoneDialog, 4 EmailBindDialog, 5 and 7 PhoneBindDialog,
 * 8 SdkCore. owner is cast on every message, so a wrong pairing fails with ClassCastException at
 * the first message, not at construction.
 */
class AppMessageHandler : Handler {

    /**
     * Decides which override does the work. For kinds 2 to 7, dispatchMessage never calls super,
     * so handleMessage, posted Runnables and Message callbacks are not run on such a handler.
     * Messages with a what other than 1 or 2 are dropped silently for those kinds.
     */
    val kind: Int
    /**
     * Typed Any so that one handler class can serve every kind; each branch casts it to the type
     * that its kind requires.
     */
    val owner: Any

    /**
     * The only constructor that takes an explicit Looper. Worker messages are therefore processed
     * on whatever thread owns that looper, not on the creating thread.
     */
    constructor(owner: DataHandleWorker, looper: Looper) : super(looper) {
        kind = 0
        this.owner = owner
    }

    /**
     * Uses the no-argument Handler constructor, which binds to the calling thread's Looper and
     * throws if that thread has none. Create these handlers on a thread that runs a looper, such
     * as the UI thread for the dialog kinds.
     */
    constructor(owner: Any, kind: Int) : super() {
        this.kind = kind
        this.owner = owner
    }

    /**
     * Intercepts dispatch before the usual callback/handleMessage path, so the countdown kinds are
     * handled here and only the remaining kinds reach super.
     */
    override fun dispatchMessage(message: Message) {
        when (kind) {
            // Countdown on PasswordRecoveryDialog: its step field is the counter and sendCodeView
            // is the button being relabelled.
            2 -> {
                when (message.what) {
                    // what=1 starts or restarts the countdown and shows the full value before the
                    // first tick.
                    1 -> {
                        val dialog : PasswordRecoveryDialog = owner as PasswordRecoveryDialog
                        // Trace: the label shows 60 now. Each what=2 tick decrements first, so the
                        // labels that follow read 59, 58 and so on. After the 60th tick, about 60
                        // seconds later, step is 0 and the button returns.
                        dialog.step = 60
                        val context = dialog.context
                        // The label is tip1 text, then the number, then tip2 text, joined with no
                        // separator. dialog.context must be non-null, because !! throws
                        // NullPointerException otherwise.
                        val msg =
                            context!!.getString(SdkUtils.getIdentifier(context,
                                "myhw_sdk_string_verification_time_tip1",
                                "string", context.packageName)) + dialog.step + context.getString(SdkUtils.getIdentifier(context,
                                "myhw_sdk_string_verification_time_tip2",
                                "string", context.packageName))
                        dialog.sendCodeView!!.text = msg
                        // A disabled view receives no clicks, so no new code can be requested
                        // while the count runs.
                        dialog.sendCodeView!!.isEnabled = false
                        // The grey ColorStateList marks the disabled state; the zero branch later
                        // switches to white.
                        val greyColors = context.resources.getColorStateList(
                            SdkUtils.getIdentifier(
                                context,
                                "myhw_sdk_color_grey",
                                "color",
                                context.packageName
                            )
                        )
                        dialog.sendCodeView!!.setTextColor(greyColors)
                        val tick = Message()
                        tick.what = 2
                        val handler = dialog.handler
                        // Only queued what=1 entries are removed from dialog.handler here, so a
                        // start already waiting behind this one does not reset the count a second
                        // time.
                        handler.removeMessages(1)
                        // The first tick is queued 1000 ms later on the dialog's handler, not
                        // necessarily on this instance.
                        handler.sendMessageDelayed(tick, 1000)
                    }
                    2 -> {
                        // 自更新
                        val dialog : PasswordRecoveryDialog = owner as PasswordRecoveryDialog
                        // The counter is decremented before the zero test. A tick therefore needs
                        // a positive counter when it arrives, because equality with 0 is the only
                        // thing that ends the chain.
                        dialog.step--
                        val handler = dialog.handler
                        val context = dialog.context
                        // At zero the button goes back to its idle text and colour, and no further
                        // tick is queued.
                        if (dialog.step == 0) {

                            // The resource id goes to setText(int), which resolves the string
                            // itself instead of taking the concatenated label.
                            dialog.sendCodeView!!.setText(SdkUtils.getIdentifier(context!!,
                                "myhw_sdk_string_get_verification",
                                "string", context.packageName))
                            dialog.sendCodeView!!.isEnabled = true
                            // This uses the single-argument getColor, which resolves against the
                            // context's theme-less resources; white is the enabled-state colour.
                            dialog.sendCodeView!!.setTextColor(
                                context.resources.getColor(
                                    SdkUtils.getIdentifier(
                                        context,
                                        "myhw_sdk_color_white",
                                        "color",
                                        context.packageName
                                    )
                                )
                            )
                            // Clears any what=2 ticks still queued, for example from a duplicate
                            // start, so the label stays on its idle text.
                            handler.removeMessages(2)
                        } else {
                            // Non-zero branch: it rebuilds the label with the remaining count and
                            // keeps the view disabled and grey.
                            val msg =
                                context!!.getString(SdkUtils.getIdentifier(context,
                                    "myhw_sdk_string_verification_time_tip1",
                                    "string", context.packageName)) + dialog.step + context.getString(SdkUtils.getIdentifier(context,
                                    "myhw_sdk_string_verification_time_tip2",
                                    "string", context.packageName))
                            dialog.sendCodeView!!.text = msg
                            dialog.sendCodeView!!.isEnabled = false
                            val greyColors = context.resources.getColorStateList(
                                SdkUtils.getIdentifier(
                                    context,
                                    "myhw_sdk_color_grey",
                                    "color",
                                    context.packageName
                                )
                            )
                            dialog.sendCodeView!!.setTextColor(greyColors)
                            val tick = Message()
                            tick.what = 2
                            // Each tick schedules exactly one successor, so the chain keeps going
                            // by itself until the zero branch runs.
                            handler.sendMessageDelayed(tick, 1000)
                        }
                    }
                }
            }
            // Same countdown as kind 2, but it runs on ForgotPasswordPhoneDialog, using its state
            // field as the counter and getCodeText as the view.
            3 -> {
                when (message.what) {
                    1 -> {
                        val dialog: ForgotPasswordPhoneDialog = owner as ForgotPasswordPhoneDialog
                        // Resetting to 60 here restarts a running countdown from the top. Ticks
                        // already queued still fire, and each one decrements state.
                        dialog.state = 60
                        // 重置倒计时
                        val context = dialog.context
                        val msg =
                            context!!.getString(SdkUtils.getIdentifier(context,
                                "myhw_sdk_string_verification_time_tip1",
                                "string", context.packageName)) + dialog.state + context.getString(SdkUtils.getIdentifier(context,
                                "myhw_sdk_string_verification_time_tip2",
                                "string", context.packageName))
                        // The same tip1 + count + tip2 label as the other kinds; the context must
                        // be non-null.
                        dialog.getCodeText!!.text = msg
                        dialog.getCodeText!!.isEnabled = false
                        val greyColors = context.resources.getColorStateList(
                            SdkUtils.getIdentifier(
                                context,
                                "myhw_sdk_color_grey",
                                "color",
                                context.packageName
                            )
                        )
                        dialog.getCodeText!!.setTextColor(greyColors)
                        // The first tick after the start is queued with a 1000 ms delay.
                        val tick = Message()
                        tick.what = 2
                        val handler = dialog.handler
                        handler.removeMessages(1)
                        handler.sendMessageDelayed(tick, 1000)
                    }
                    2 -> {
                        // 自更新
                        val dialog: ForgotPasswordPhoneDialog = owner as ForgotPasswordPhoneDialog
                        // Decrement first. A start followed by 60 ticks brings state from 60 to 0.
                        dialog.state--
                        val handler = dialog.handler
                        val context = dialog.context
                        // The zero test ends the chain. State that is already negative never
                        // equals 0 again, so the ticks would continue.
                        if (dialog.state == 0) {
                            dialog.getCodeText!!.setText(SdkUtils.getIdentifier(context!!,
                                "myhw_sdk_string_get_verification",
                                "string", context.packageName))
                            dialog.getCodeText!!.isEnabled = true
                            dialog.getCodeText!!.setTextColor(
                                context.resources.getColor(
                                    SdkUtils.getIdentifier(
                                        context,
                                        "myhw_sdk_color_white",
                                        "color",
                                        context.packageName
                                    )
                                )
                            )
                            // Drops leftover what=2 ticks so that no label update follows the
                            // reset to idle.
                            handler.removeMessages(2)
                        } else {
                            val msg =
                                context!!.getString(SdkUtils.getIdentifier(context,
                                    "myhw_sdk_string_verification_time_tip1",
                                    "string", context.packageName)) + dialog.state + context.getString(SdkUtils.getIdentifier(context,
                                    "myhw_sdk_string_verification_time_tip2",
                                    "string", context.packageName))
                            dialog.getCodeText!!.text = msg
                            dialog.getCodeText!!.isEnabled = false
                            val greyColors = context.resources.getColorStateList(
                                SdkUtils.getIdentifier(
                                    context,
                                    "myhw_sdk_color_grey",
                                    "color",
                                    context.packageName
                                )
                            )
                            dialog.getCodeText!!.setTextColor(greyColors)
                            val tick = Message()
                            tick.what = 2
                            // The next one-second tick keeps the count going.
                            handler.sendMessageDelayed(tick, 1000)
                        }
                    }
                }
            }
            // Same countdown again, on EmailBindDialog; its mode field serves as the counter and
            // getCodeView as the view.
            4 -> {
                when (message.what) {
                    1 -> {
                        val dialog: EmailBindDialog = owner as EmailBindDialog
                        // Sets the counter to its full value of 60 before the first label is
                        // drawn.
                        dialog.mode = 60
                        // 重置倒计时
                        val context = dialog.context
                        val msg =
                            context!!.getString(SdkUtils.getIdentifier(context,
                                "myhw_sdk_string_verification_time_tip1",
                                "string", context.packageName)) + dialog.mode + context.getString(SdkUtils.getIdentifier(context,
                                "myhw_sdk_string_verification_time_tip2",
                                "string", context.packageName))
                        // The view shows the full count at once; the first visible decrement comes
                        // one tick later.
                        dialog.getCodeView!!.text = msg
                        dialog.getCodeView!!.isEnabled = false
                        val greyColors = context.resources.getColorStateList(
                            SdkUtils.getIdentifier(
                                context,
                                "myhw_sdk_color_grey",
                                "color",
                                context.packageName
                            )
                        )
                        dialog.getCodeView!!.setTextColor(greyColors)
                        val tick = Message()
                        tick.what = 2
                        val handler = dialog.handler
                        // Removes only the duplicate starts (what=1) from the dialog's handler
                        // before queuing the first tick.
                        handler.removeMessages(1)
                        handler.sendMessageDelayed(tick, 1000)
                    }
                    2 -> {
                        // 自更新
                        val dialog: EmailBindDialog = owner as EmailBindDialog
                        // With mode at 1 when a tick arrives, this makes it 0 and takes the reset
                        // branch below.
                        dialog.mode--
                        val handler = dialog.handler
                        val context = dialog.context
                        // The reset restores the get-verification text, enables the view and
                        // colours it white.
                        if (dialog.mode == 0) {
                            dialog.getCodeView!!.setText(SdkUtils.getIdentifier(context!!,
                                "myhw_sdk_string_get_verification",
                                "string", context.packageName))
                            dialog.getCodeView!!.isEnabled = true
                            dialog.getCodeView!!.setTextColor(
                                context.resources.getColor(
                                    SdkUtils.getIdentifier(
                                        context,
                                        "myhw_sdk_color_white",
                                        "color",
                                        context.packageName
                                    )
                                )
                            )
                            // Stops further ticks once the count is done.
                            handler.removeMessages(2)
                        } else {
                            // While mode is above zero, the label shows it and the view stays
                            // disabled and grey.
                            val msg =
                                context!!.getString(SdkUtils.getIdentifier(context,
                                    "myhw_sdk_string_verification_time_tip1",
                                    "string", context.packageName)) + dialog!!.mode + context.getString(SdkUtils.getIdentifier(context,
                                    "myhw_sdk_string_verification_time_tip2",
                                    "string", context.packageName))
                            dialog.getCodeView!!.text = msg
                            dialog.getCodeView!!.isEnabled = false
                            val greyColors = context.resources.getColorStateList(
                                SdkUtils.getIdentifier(
                                    context,
                                    "myhw_sdk_color_grey",
                                    "color",
                                    context.packageName
                                )
                            )
                            dialog.getCodeView!!.setTextColor(greyColors)
                            val tick = Message()
                            tick.what = 2
                            // Queues the next decrement one second out.
                            handler.sendMessageDelayed(tick, 1000)
                        }
                    }
                }
            }
            // Same countdown on PhoneBindDialog, using its count field and getCodeView.
            5 -> {
                when (message.what) {
                    1 -> {
                        val dialog: PhoneBindDialog = owner as PhoneBindDialog
                        // Restarts the countdown from 60.
                        dialog.count = 60
                        val context = dialog.context
                        // Label example: with count 60, the text is the tip1 string immediately
                        // followed by "60" and then the tip2 string.
                        val msg =
                            context!!.getString(SdkUtils.getIdentifier(context,
                                "myhw_sdk_string_verification_time_tip1",
                                "string", context.packageName)) + dialog.count + context.getString(SdkUtils.getIdentifier(context,
                                "myhw_sdk_string_verification_time_tip2",
                                "string", context.packageName))
                        dialog.getCodeView!!.text = msg
                        dialog.getCodeView!!.isEnabled = false
                        val greyColors = context.resources.getColorStateList(
                            SdkUtils.getIdentifier(
                                context,
                                "myhw_sdk_color_grey",
                                "color",
                                context.packageName
                            )
                        )
                        dialog.getCodeView!!.setTextColor(greyColors)
                        val tick = Message()
                        tick.what = 2
                        val handler = dialog.handler
                        handler.removeMessages(1)
                        // The first tick after 1000 ms; later ticks are queued by the what=2
                        // branch.
                        handler.sendMessageDelayed(tick, 1000)
                    }
                    2 -> {
                        // 自更新
                        val dialog : PhoneBindDialog = owner as PhoneBindDialog
                        // count falls by one per tick.
                        dialog.count--
                        val handler = dialog.handler
                        val context = dialog.context
                        // Reaching exactly 0 ends the countdown and re-enables the view.
                        if (dialog.count == 0) {
                            dialog.getCodeView!!.setText(SdkUtils.getIdentifier(context!!,
                                "myhw_sdk_string_get_verification",
                                "string", context.packageName))
                            dialog.getCodeView!!.isEnabled = true
                            dialog.getCodeView!!.setTextColor(
                                context.resources.getColor(
                                    SdkUtils.getIdentifier(
                                        context,
                                        "myhw_sdk_color_white",
                                        "color",
                                        context.packageName
                                    )
                                )
                            )
                            // No tick survives the reset, so the idle label is final.
                            handler.removeMessages(2)
                        } else {
                            // For a remaining count, the label is rebuilt and the grey, disabled
                            // look is kept.
                            val msg =
                                context!!.getString(SdkUtils.getIdentifier(context,
                                    "myhw_sdk_string_verification_time_tip1",
                                    "string", context.packageName)) + dialog!!.count + context.getString(SdkUtils.getIdentifier(context,
                                    "myhw_sdk_string_verification_time_tip2",
                                    "string", context.packageName))
                            dialog.getCodeView!!.text = msg
                            dialog.getCodeView!!.isEnabled = false
                            val greyColors = context.resources.getColorStateList(
                                SdkUtils.getIdentifier(
                                    context,
                                    "myhw_sdk_color_grey",
                                    "color",
                                    context.packageName
                                )
                            )
                            dialog.getCodeView!!.setTextColor(greyColors)
                            val tick = Message()
                            tick.what = 2
                            // Schedules the following tick.
                            handler.sendMessageDelayed(tick, 1000)
                        }
                    }
                }
            }
            // Behaves exactly as kind 2, on the same PasswordRecoveryDialog fields, so either kind
            // number can be paired with that dialog.
            6 -> {
                when (message.what) {
                    1 -> {
                        val dialog: PasswordRecoveryDialog = owner as PasswordRecoveryDialog
                        // Full reset of step to 60.
                        dialog.step = 60
                        val context = dialog.context
                        val msg =
                            context!!.getString(SdkUtils.getIdentifier(context,
                                "myhw_sdk_string_verification_time_tip1",
                                "string", context.packageName)) + dialog.step + context.getString(SdkUtils.getIdentifier(context,
                                "myhw_sdk_string_verification_time_tip2",
                                "string", context.packageName))
                        dialog.sendCodeView!!.text = msg
                        dialog.sendCodeView!!.isEnabled = false
                        val greyColors = context.resources.getColorStateList(
                            SdkUtils.getIdentifier(
                                context,
                                "myhw_sdk_color_grey",
                                "color",
                                context.packageName
                            )
                        )
                        dialog.sendCodeView!!.setTextColor(greyColors)
                        val tick = Message()
                        tick.what = 2
                        val handler = dialog.handler
                        // Clears duplicate starts before the first tick.
                        handler.removeMessages(1)
                        handler.sendMessageDelayed(tick, 1000)
                    }
                    2 -> {
                        // 自更新
                        val dialog: PasswordRecoveryDialog = owner as PasswordRecoveryDialog
                        // One decrement per arriving tick.
                        dialog.step--
                        val handler = dialog.handler
                        val context = dialog.context
                        // A value of 0 ends the chain; nothing else stops it.
                        if (dialog.step == 0) {

                            dialog.sendCodeView!!.setText(SdkUtils.getIdentifier(context!!,
                                "myhw_sdk_string_get_verification",
                                "string", context.packageName))
                            dialog.sendCodeView!!.isEnabled = true
                            dialog.sendCodeView!!.setTextColor(
                                context.resources.getColor(
                                    SdkUtils.getIdentifier(
                                        context,
                                        "myhw_sdk_color_white",
                                        "color",
                                        context.packageName
                                    )
                                )
                            )
                            // Removes pending ticks after the reset.
                            handler.removeMessages(2)
                        } else {
                            val msg =
                                context!!.getString(SdkUtils.getIdentifier(context,
                                    "myhw_sdk_string_verification_time_tip1",
                                    "string", context.packageName)) + dialog.step + context.getString(SdkUtils.getIdentifier(context,
                                    "myhw_sdk_string_verification_time_tip2",
                                    "string", context.packageName))
                            dialog.sendCodeView!!.text = msg
                            dialog.sendCodeView!!.isEnabled = false
                            val greyColors = context.resources.getColorStateList(
                                SdkUtils.getIdentifier(
                                    context,
                                    "myhw_sdk_color_grey",
                                    "color",
                                    context.packageName
                                )
                            )
                            dialog.sendCodeView!!.setTextColor(greyColors)
                            val tick = Message()
                            tick.what = 2
                            // One successor tick per non-zero step.
                            handler.sendMessageDelayed(tick, 1000)
                        }
                    }
                }
            }
            // Behaves exactly as kind 5, on PhoneBindDialog's count and getCodeView.
            7 -> {
                when (message.what) {
                    1 -> {
                        val dialog: PhoneBindDialog = owner as PhoneBindDialog
                        // Restart value for the count.
                        dialog.count = 60
                        val context = dialog.context
                        val msg =
                            context!!.getString(SdkUtils.getIdentifier(context,
                                "myhw_sdk_string_verification_time_tip1",
                                "string", context.packageName)) + dialog.count + context.getString(SdkUtils.getIdentifier(context,
                                "myhw_sdk_string_verification_time_tip2",
                                "string", context.packageName))
                        dialog.getCodeView!!.text = msg
                        dialog.getCodeView!!.isEnabled = false
                        val greyColors = context.resources.getColorStateList(
                            SdkUtils.getIdentifier(
                                context,
                                "myhw_sdk_color_grey",
                                "color",
                                context.packageName
                            )
                        )
                        dialog.getCodeView!!.setTextColor(greyColors)
                        val tick = Message()
                        tick.what = 2
                        val handler = dialog.handler
                        handler.removeMessages(1)
                        // The first tick after one second.
                        handler.sendMessageDelayed(tick, 1000)
                    }
                    2 -> {
                        // 自更新
                        val dialog : PhoneBindDialog = owner as PhoneBindDialog
                        // Decrement before the test.
                        dialog.count--
                        val handler = dialog.handler
                        val context = dialog.context
                        // The zero branch restores the idle state.
                        if (dialog.count == 0) {
                            dialog.getCodeView!!.setText(SdkUtils.getIdentifier(context!!,
                                "myhw_sdk_string_get_verification",
                                "string", context.packageName))
                            dialog.getCodeView!!.isEnabled = true
                            dialog.getCodeView!!.setTextColor(
                                context.resources.getColor(
                                    SdkUtils.getIdentifier(
                                        context,
                                        "myhw_sdk_color_white",
                                        "color",
                                        context.packageName
                                    )
                                )
                            )
                            // Leftover ticks are dropped.
                            handler.removeMessages(2)
                        } else {
                            val msg =
                                context!!.getString(SdkUtils.getIdentifier(context,
                                    "myhw_sdk_string_verification_time_tip1",
                                    "string", context.packageName)) + dialog!!.count + context.getString(SdkUtils.getIdentifier(context,
                                    "myhw_sdk_string_verification_time_tip2",
                                    "string", context.packageName))
                            dialog.getCodeView!!.text = msg
                            dialog.getCodeView!!.isEnabled = false
                            val greyColors = context.resources.getColorStateList(
                                SdkUtils.getIdentifier(
                                    context,
                                    "myhw_sdk_color_grey",
                                    "color",
                                    context.packageName
                                )
                            )
                            dialog.getCodeView!!.setTextColor(greyColors)
                            val tick = Message()
                            tick.what = 2
                            // Continues the countdown chain.
                            handler.sendMessageDelayed(tick, 1000)
                        }
                    }
                }
            }
            else -> super.dispatchMessage(message)
        }
    }

    /**
     * Reached only for kinds 0, 1, 8 and unknown kinds, because kinds 2 to 7 are fully handled in
     * dispatchMessage.
     */
    override fun handleMessage(msg: Message) {
        when (kind) {
            // Worker messages. msg.obj is a String token, or a DataRecord for what 4 and 5, and
            // configHolder looks up the TDConfig for it.
            0 -> {
                when (msg.what) {
                    // what=2 sends with an empty name. It returns after any attempt, so the
                    // warning below is logged only when no config exists for the token.
                    2 -> {
                        // The token may be null; it is passed to getConfig unchanged.
                        val token = msg.obj as String?
                        val config: TDConfig? = (owner as DataHandleWorker).configHolder.getConfig(token)
                        if (config != null) {
                            // RuntimeExceptions from the send are logged through TDLog and
                            // printed, not rethrown, so the looper keeps running.
                            try {
                                (owner as DataHandleWorker).send("", config)
                            } catch (e: RuntimeException) {
                                TDLog.w(
                                    "ThinkingAnalytics.DataHandle",
                                    "Sending old data failed due to unexpected exception: " + e.message,
                                )
                                e.printStackTrace()
                            }
                            return
                        }
                        // Reached only when getConfig returned null; nothing is sent or
                        // rescheduled.
                        TDLog.w("ThinkingAnalytics.DataHandle", "Could found config object for token. Canceling...")
                    }
                    // what=3 cancels pending what=0 flushes for one token.
                    3 -> {
                        // The early return matters: removeMessages with a null object would drop
                        // what=0 messages for every token.
                        msg.obj as String? ?: return
                        val worker = owner as DataHandleWorker
                        synchronized(worker.lock) {
                            // The worker lock is held so this removal cannot interleave with the
                            // locked sections of the what=0 branch.
                            removeMessages(0, msg.obj)
                        }
                    }
                    // what=0 performs one flush cycle for a token: it has the held events written,
                    // sends them, then schedules the next flush.
                    0 -> {
                        var token = msg.obj as String?
                        val worker = owner as DataHandleWorker
                        // An unknown token skips the whole cycle and falls to the warning below.
                        val config: TDConfig? = worker.configHolder.getConfig(token)
                        if (config != null) {
                            // Under the worker lock, the write request and the removal of
                            // duplicate flushes happen together.
                            synchronized(worker.lock) {
                                val flushMessage = Message.obtain()
                                flushMessage.what = 1
                                flushMessage.obj = token
                                // what=1 with the token goes to worker.handler, a separate handler
                                // from this one, which writes the held events.
                                worker.handler.sendMessage(flushMessage)

                                // Drops other queued what=0 messages for this token, so the flush
                                // just started is not immediately repeated.
                                removeMessages(0, token)
                            }
                            // The send waits until the save thread has written the held events.
                            val written = CountDownLatch(1)
                            // countDown is queued on worker.handler behind the write request. This
                            // thread blocks in await, with no timeout, until worker.handler's
                            // thread reaches it.
                            worker.handler.post(written::countDown)
                            written.await()

                            // send
                            try {
                                // This runs only after the latch is released. Runtime failures are
                                // logged and the cycle continues to rescheduling.
                                worker.send(config.getName(), config)
                            } catch (e: RuntimeException) {
                                TDLog.w(
                                    "ThinkingAnalytics.DataHandle",
                                    "Sending data to server failed due to unexpected exception: " + e.message,
                                )
                                e.printStackTrace()
                            }

                            // schedule flush
                            synchronized(worker.lock) {
                                // Removes this handler's pending what=1 messages for the token
                                // before a fresh one is scheduled.
                                removeMessages(1, token)

                                // The config is read again rather than reused. If it is now null,
                                // the interval falls back to 15000.
                                val conf: TDConfig? = worker.configHolder.getConfig(token)
                                val flushInterval =
                                    if (conf == null) 15000 else conf.getFlushInterval()
                                // Every completed cycle for a known token ends here, so flushes
                                // keep recurring at the configured interval.
                                worker.scheduleFlush(token, flushInterval)
                            }

                            return
                        }
                        // Only an unknown token reaches this warning.
                        TDLog.w("ThinkingAnalytics.DataHandle", "Could found config object for token. Canceling...")
                    }
                    // what=4 sends one DataRecord through the batch path.
                    4 -> {
                        try {
                            // A null obj returns silently, without a log.
                            val record = msg.obj as DataRecord? ?: return
                            val json = record.toJson()
                            val worker = owner as DataHandleWorker
                            // config can be null for an unknown token and is handed to sendBatch
                            // as it is.
                            val config: TDConfig? = worker.configHolder.getConfig(record.token)
                            DataHandleWorker.sendBatch(worker, config, json)
                        } catch (e: Exception) {
                            // Any Exception from serialising or sending is logged and swallowed;
                            // the record is not saved elsewhere.
                            TDLog.e(
                                "ThinkingAnalytics.DataHandle",
                                "Exception occurred while sending message to Server: " + e.message
                            )
                        }
                        return
                    }
                    // what=5 either sends the record directly or forwards it to be saved,
                    // depending on the config.
                    5 -> {
                        try {
                            val dataRecord = msg.obj as DataRecord? ?: return
                            // This uses the record's own token, not msg.obj as a string.
                            val config = (owner as DataHandleWorker).configHolder.getConfig(dataRecord.token)
                            // An unknown token makes config!! throw. The outer catch prints it,
                            // and the record is neither sent nor saved.
                            if (!config!!.isNormal()) {
                                // direct send
                                try {
                                    val json = dataRecord.toJson()
                                    // Returning on success keeps the record from also being saved.
                                    DataHandleWorker.sendSingle(owner as DataHandleWorker, config, json)
                                    return
                                } catch (e: Exception) {
                                    TDLog.e(
                                        "ThinkingAnalytics.DataHandle",
                                        "Exception occurred while sending message to Server: " + e.message
                                    )
                                    // shouldThrowException is tested before isDebugOnly, so it
                                    // wins when both are set.
                                    if (config.shouldThrowException()) {
                                        // The wrapper passes through the outer generic catch
                                        // because that catch rethrows this type first.
                                        throw WrappedAnalyticsException(e)
                                    } else if (config.isDebugOnly()) {
                                        // A debug-only config drops the failed record. Otherwise
                                        // control falls through, and the failed record is saved
                                        // like a normal one.
                                        return
                                    }
                                }
                            }
                            // save
                            val thread: StatePublisher = (owner as DataHandleWorker).configHolder.bridge!!
                            // Save path: the record travels in a what=0 message via
                            // configHolder.bridge. If bridge is missing, !! throws and the
                            // exception is printed below. A null after the Handler cast drops the
                            // message with no log.
                            val message = Message.obtain()
                            message.what = 0
                            message.obj = dataRecord
                            (thread.b as Handler?)?.sendMessage(message)
                        } catch (e: WrappedAnalyticsException) {
                            // Rethrown so that it leaves handleMessage and reaches the looper's
                            // caller.
                            throw e
                        } catch (e: Exception) {
                            // All other failures are only printed; handleMessage returns normally.
                            e.printStackTrace()
                        }
                        return
                    }
                    // what=6 deletes stored data older than a retention window read from
                    // ManifestSettings.
                    6 -> {
                        val worker = owner as DataHandleWorker
                        // Settings are read again on every purge, so manifest-derived values are
                        // not cached here.
                        val settings = ManifestSettings.fromContext(worker.configHolder.context)

                        val store: DataStore? = worker.configHolder.dataStore
                        // dataStore!! throws if the store is null, and this branch has no try, so
                        // the exception leaves handleMessage. Holding the store's monitor
                        // serialises the purge with other code that synchronises on the same
                        // store.
                        synchronized(store!!) {
                            val now = System.currentTimeMillis()
                            val window = settings.days

                            // A window from 0 to 10 is kept; anything above 10 or below 0 becomes
                            // 10. Example: 30 gives 10, -1 gives 10, and 3 stays 3.
                            val days = if (window > 10 || window < 0) {
                                10
                            } else {
                                window
                            }
                            // Example: 3 days gives 259,200,000 ms and 10 days gives 864,000,000
                            // ms. The day count is at most 10, so the Int product before the Long
                            // multiply cannot overflow.
                            val dayMs = days * 24 * 60 * 60 * 1000L

                            // cutoff is the time handed to deleteBefore. With a window of 0 it
                            // equals now.
                            val cutoff = now - dayMs
                            // Rows older than the cutoff are deleted by deleteBefore, inside the
                            // same lock.
                            store.deleteBefore(cutoff)
                        }
                    }
                }
            }
            // Delivers a bound platform service's reply to a PlatformServiceClient owner.
            1 -> {
                // If CrashGuard reports this handler as crashing, the message is skipped entirely.
                if (CrashGuard.isCrashing(this)) {
                    return
                } else {
                    try {
                        val serviceClient = owner as PlatformServiceClient
                        // Messages whose what differs from serviceClient.replyMessage are ignored.
                        if (msg.what == serviceClient.replyMessage) {
                            val extras = msg.data
                            // If the reply bundle carries the ERROR_TYPE key, the callback
                            // receives null; otherwise it receives the whole bundle.
                            if (extras.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                                serviceClient.callback(null)
                            } else {
                                serviceClient.callback(extras)
                            }

                            try {
                                // The service is unbound after any matching reply.
                                // IllegalArgumentException, which unbindService throws when the
                                // connection is not bound, is ignored.
                                serviceClient.context.unbindService(serviceClient)
                            } catch (illegalArgumentException: IllegalArgumentException) { }
                        }
                    } catch (t: Throwable) {
                        // Any Throwable, including one from the callback, goes to
                        // CrashGuard.handle instead of the looper.
                        CrashGuard.handle(this, t)
                    }
                }
            }
            // Any message on a kind 8 handler shows the network-error alert; msg.what is not
            // checked.
            8 -> {
                val sdk = owner as SdkCore
                if (sdk.uploader == null) {
                    // The alert is created only once, on the first message while uploader is null.
                    // Later messages reuse the same instance.
                    sdk.uploader = AlertDialogBase(SdkCore.appContext,
                        ActionCallback(this, 16),
                        SdkUtils.getIdentifier(
                            SdkCore.appContext,
                            "myhw_sdk_string_network_error",
                            "string",
                            SdkCore.appContext.packageName
                        ),
                        SdkUtils.getIdentifier(
                            SdkCore.appContext,
                            "myhw_sdk_string_affirm",
                            "string",
                            SdkCore.appContext.packageName
                        ))
                }
                // Non-cancelable is reapplied on every show, so the user can leave the alert only
                // through its own button.
                sdk.uploader!!.setCancelable(false)
                // show is called on every message, even when the alert is already visible.
                sdk.uploader!!.show()
            }
            else -> super.handleMessage(msg)
        }
    }

}
