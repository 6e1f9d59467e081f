/*
 * Collects static helpers that look up Android views, attach protobuf tags to Firebase encoder
 * field descriptors, build and log strings, fill parameter maps, and turn small integer codes
 * starting at 1 into names or request keys. The class has no fields, so each method works only on
 * its arguments and the calls it makes, and calls can come in any order. Code lookups treat
 * unknown codes in one of two ways: some return the literal text "null", while others run throw
 * null, which raises a NullPointerException.
 */
package com.mbridge.msdk.video.bt.component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.mbridge.msdk.foundation.tools.LogUtil;

import app.feedback.MemberCenterDialog;
import handler.EnumCodes;
import app.sdk.SdkManager;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ComponentHelper {
    /**
     * Passes resContext, name, type and the package name of context to SdkUtils.getIdentifier,
     * then hands the resulting id to dialog.findViewById, so context is used only for its package
     * name.
     */
    public static View findResourceView(Context context, Context resContext, String name, String type, MemberCenterDialog dialog) {
        return dialog.findViewById(com.bumptech.glide.SdkUtils.getIdentifier(resContext, name, type, context.getPackageName()));
    }

    /**
     * tag becomes the protobuf field tag attached to the descriptor.
     */
    public static FieldDescriptor withProtobufTag(int tag, FieldDescriptor.Builder builder) {
        return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }

    public static builders.PairBuilder combineBuilders(builders.PairBuilder first, builders.PairBuilder second, builders.PairBuilder third) {
        return first.copy().combine(second).combine(third);
    }

    public static Object logAndFetchCached(String debugPrefix, HashMap debugMap, String logPrefix, HashMap loggedMap, HashMap logTarget, Context context, String key) {
        // Logs debugMap after debugPrefix, then writes loggedMap after logPrefix into logTarget,
        // and only then reads key from the properties of context, so both log calls happen before
        // the lookup whatever it finds. Appending a HashMap uses its toString, e.g. {a=1}.
        SdkManager.logDebug(new StringBuilder(debugPrefix).append(debugMap).toString());
        SdkManager.logMap(logTarget, new StringBuilder(logPrefix).append(loggedMap).toString());
        return com.bumptech.glide.SdkUtils.getProperties(context).get(key);
    }

    /**
     * capacity is the initial capacity, not text, so it never shows in the result. A negative capacity throws
     * before anything is appended.
     */
    public static String buildString(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    /**
     * Uses the runtime class, e.g. an Integer gives "java.lang.Integer" followed by suffix. A null
     * number throws.
     */
    public static String classNameWith(Number number, String suffix) {
        return number.getClass().getName().concat(suffix);
    }

    public static String concatWithChar(String first, String second, char c) {
        // Text goes in the order first, second, then c, so ("ab", "cd", '!') gives "abcd!". A null
        // first throws, while a null second appends the text "null".
        return new StringBuilder(first).append(second).append(c).toString();
    }

    public static String appendCharAndGet(StringBuilder sb, String text, char c) {
        // Changes the caller's builder in place, so the returned text includes everything sb held
        // before, and sb keeps the appended text afterwards.
        sb.append(text);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Both pairs are put before the fresh empty builder is returned. If key2 equals key, the
     * second value replaces the first.
     */
    public static StringBuilder putPairsAndReset(params.ParamMap paramMap, String key, String value, String key2, String value2) {
        paramMap.put(key, value);
        paramMap.put(key2, value2);
        return new StringBuilder();
    }

    /**
     * The passed builder keeps its contents. The list gets text + separator appended to that content,
     * and the caller continues with a new builder seeded with next.
     */
    public static StringBuilder appendToListAndReset(StringBuilder sb, String text, String separator, ArrayList list, String next) {
        sb.append(text);
        sb.append(separator);
        list.add(sb.toString());
        // A null next throws here, after the list has already received its entry.
        return new StringBuilder(next);
    }

    public static HashMap singletonMap(String key, String value) {
        // Returns a new mutable HashMap, so the caller may still add further entries to it.
        HashMap hashMap = new HashMap();
        hashMap.put(key, value);
        return hashMap;
    }

    public static void logError(String message, Throwable th, String tag) {
        // The message is followed by the throwable's toString, which is its class name and, when
        // present, its message; a null th appends "null".
        LogUtil.error(tag, new StringBuilder(message).append(th).toString());
    }

    public static void appendAndPut(StringBuilder sb, String text, String separator, params.ParamMap paramMap, String key) {
        // Works like appendToListAndReset, but stores the text in paramMap under key and returns
        // nothing. Because sb keeps the appended text, a later call with the same builder stores
        // text that includes this one.
        sb.append(text);
        sb.append(separator);
        paramMap.put(key, sb.toString());
    }

    public static void logExceptionMessage(Throwable th, StringBuilder sb, String tag) {
        // A throwable with no message appends the text "null" before logging, and sb keeps
        // whatever was appended.
        sb.append(th.getMessage());
        LogUtil.debug(tag, sb.toString());
    }

    /**
     * Codes 1 to 17 map to names in the same order as the keys of getUserDataParamKey, e.g. 3
     * gives "MAD_ID" here and "madid" there. Any other code gives the text "null" rather than
     * throwing.
     */
    public static String getParamTypeName(int code) {
        if (code == 1) {
            return "ANON_ID";
        }
        if (code == 2) {
            return "FB_LOGIN_ID";
        }
        if (code == 3) {
            return "MAD_ID";
        }
        if (code == 4) {
            return "PAGE_ID";
        }
        if (code == 5) {
            return "PAGE_SCOPED_USER_ID";
        }
        if (code == 6) {
            return "USER_DATA";
        }
        if (code == 7) {
            return "ADV_TE";
        }
        if (code == 8) {
            return "APP_TE";
        }
        if (code == 9) {
            return "CONSIDER_VIEWS";
        }
        if (code == 10) {
            return "DEVICE_TOKEN";
        }
        if (code == 11) {
            return "EXT_INFO";
        }
        if (code == 12) {
            return "INCLUDE_DWELL_DATA";
        }
        if (code == 13) {
            return "INCLUDE_VIDEO_DATA";
        }
        if (code == 14) {
            return "INSTALL_REFERRER";
        }
        if (code == 15) {
            return "INSTALLER_PACKAGE";
        }
        if (code == 16) {
            return "RECEIPT_DATA";
        }
        return code == 17 ? "URL_SCHEMES" : "null";
    }

    public static String getModeName(int code) {
        if (code == 1) {
            return "INVARIANT";
        }
        if (code == 2) {
            return "IN";
        }
        return code == 3 ? "OUT" : "null";
    }

    public static String getStepName(int code) {
        if (code == 1) {
            return "INITIALIZE";
        }
        if (code == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        return code == 3 ? "DECODE_DATA" : "null";
    }

    /**
     * Shares "INITIALIZE" as code 1 with getStepName, but the two methods differ from code 2 on; 0
     * or 7 gives the text "null".
     */
    public static String getLoadStageName(int code) {
        if (code == 1) {
            return "INITIALIZE";
        }
        if (code == 2) {
            return "RESOURCE_CACHE";
        }
        if (code == 3) {
            return "DATA_CACHE";
        }
        if (code == 4) {
            return "SOURCE";
        }
        if (code == 5) {
            return "ENCODE";
        }
        return code == 6 ? "FINISHED" : "null";
    }

    public static int[] getValues() {
        return EnumCodes.ordinals(3);
    }

    /**
     * Codes 1 to 3 give "ctv", "mobile" and "other"; any other code throws a NullPointerException.
     */
    public static String getDeviceTypeName(int code) {
        if (code == 1) {
            return "ctv";
        }
        if (code == 2) {
            return "mobile";
        }
        if (code == 3) {
            return "other";
        }
        throw null;
    }

    /**
     * Gives the same result, or throws the same way, as getDeviceTypeName for every code.
     */
    public static String getDeviceTypeLabel(int code) {
        if (code == 1) {
            return "ctv";
        }
        if (code == 2) {
            return "mobile";
        }
        if (code == 3) {
            return "other";
        }
        throw null;
    }

    /**
     * Gives the same result, or throws the same way, as getDeviceTypeName for every code.
     */
    public static String getDeviceTypeString(int code) {
        if (code == 1) {
            return "ctv";
        }
        if (code == 2) {
            return "mobile";
        }
        if (code == 3) {
            return "other";
        }
        throw null;
    }

    public static boolean isRequiredForType(int code) {
        // Codes 1 to 3 give false and codes 4 and 5 give true; 0, 6 or any other code throws a
        // NullPointerException instead of returning false.
        if (code == 1) {
            return false;
        }
        if (code == 2) {
            return false;
        }
        if (code == 3) {
            return false;
        }
        if (code == 4) {
            return true;
        }
        if (code == 5) {
            return true;
        }
        throw null;
    }

    public static String getDataProcessingKey(int code) {
        // Only codes 1 to 3 are accepted, and codes 2 and 3 extend "data_processing_options" with
        // a suffix.
        if (code == 1) {
            return "data_processing_options";
        }
        if (code == 2) {
            return "data_processing_options_country";
        }
        if (code == 3) {
            return "data_processing_options_state";
        }
        throw null;
    }

    public static String getUserDataParamKey(int code) {
        // For valid codes this is mostly the lower-case form of getParamTypeName, except that 3
        // gives "madid", 6 gives "ud", 7 and 8 spell out tracking in full, and 11 gives "extInfo".
        // Unlike that method, a code such as 0 or 18 throws.
        if (code == 1) {
            return "anon_id";
        }
        if (code == 2) {
            return "fb_login_id";
        }
        if (code == 3) {
            return "madid";
        }
        if (code == 4) {
            return "page_id";
        }
        if (code == 5) {
            return "page_scoped_user_id";
        }
        if (code == 6) {
            return "ud";
        }
        if (code == 7) {
            return "advertiser_tracking_enabled";
        }
        if (code == 8) {
            return "application_tracking_enabled";
        }
        if (code == 9) {
            return "consider_views";
        }
        if (code == 10) {
            return "device_token";
        }
        if (code == 11) {
            return "extInfo";
        }
        if (code == 12) {
            return "include_dwell_data";
        }
        if (code == 13) {
            return "include_video_data";
        }
        if (code == 14) {
            return "install_referrer";
        }
        if (code == 15) {
            return "installer_package";
        }
        if (code == 16) {
            return "receipt_data";
        }
        if (code == 17) {
            return "url_schemes";
        }
        throw null;
    }

    /**
     * Integer.hashCode(value) is value itself, so this is (value + offset) * factor, wrapping on int overflow. For
     * example, (2, 3, 31) gives (2 + 3) * 31 = 155.
     */
    public static int combineHash(int value, int offset, int factor) {
        return (Integer.hashCode(value) + offset) * factor;
    }

    // Any non-null adapter is rejected with a ClassCastException.
    public static void checkAdapterNull(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            throw new ClassCastException();
        }
    }

    public static String getMediaTypeName(int code) {
        if (code == 1) {
            return "PHOTO";
        }
        if (code == 2) {
            return "VIDEO";
        }
        throw null;
    }

    public static String getHttpMethodName(int code) {
        // The order is POST, GET, DELETE, PUT, so code 2 is GET. Code 0 or 5 throws.
        if (code == 1) {
            return "POST";
        }
        if (code == 2) {
            return "GET";
        }
        if (code == 3) {
            return "DELETE";
        }
        if (code == 4) {
            return "PUT";
        }
        throw null;
    }

    public static String getRequestTypeName(int code) {
        if (code == 1) {
            return "ChatroomInfo";
        }
        if (code == 2) {
            return "UserProfile";
        }
        throw null;
    }

    public static String getSourceTypeName(int code) {
        // Code 3 gives "NONE" as a real value, while any other unknown code gives "null", so the
        // two cases can be told apart by their text.
        if (code == 1) {
            return "SOURCE";
        }
        if (code == 2) {
            return "TRANSFORMED";
        }
        return code == 3 ? "NONE" : "null";
    }
}
