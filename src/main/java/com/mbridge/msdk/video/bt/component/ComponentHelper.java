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
    public static View findResourceView(Context context, Context context2, String str, String str2, MemberCenterDialog memberCenterDialog) {
        return memberCenterDialog.findViewById(com.bumptech.glide.SdkUtils.getIdentifier(context2, str, str2, context.getPackageName()));
    }

    /**
     * i becomes the protobuf field tag attached to the descriptor.
     */
    public static FieldDescriptor withProtobufTag(int i, FieldDescriptor.Builder builder) {
        return builder.withProperty(AtProtobuf.builder().tag(i).build()).build();
    }

    public static builders.PairBuilder combineBuilders(builders.PairBuilder pairBuilder, builders.PairBuilder pairBuilder2, builders.PairBuilder pairBuilder3) {
        return pairBuilder.copy().combine(pairBuilder2).combine(pairBuilder3);
    }

    /**
     * Both maps are logged before the cache lookup, so they appear in the log even when the lookup
     * fails.
     */
    public static Object logAndFetchCached(String str, HashMap hashMap, String str2, HashMap hashMap2, HashMap hashMap3, Context context, String str3) {
        SdkManager.logDebug(new StringBuilder(str).append(hashMap).toString());
        SdkManager.logMap(hashMap3, new StringBuilder(str2).append(hashMap2).toString());
        return com.bumptech.glide.SdkUtils.getProperties(context).get(str3);
    }

    /**
     * i is the initial capacity, not text, so it never shows in the result. A negative i throws
     * before anything is appended.
     */
    public static String buildString(int i, String str, String str2) {
        return new StringBuilder(i).append(str).append(str2).toString();
    }

    /**
     * Uses the runtime class, e.g. an Integer gives "java.lang.Integer" followed by str. A null
     * number throws.
     */
    public static String classNameWith(Number number, String str) {
        return number.getClass().getName().concat(str);
    }

    public static String concatWithChar(String str, String str2, char c) {
        return new StringBuilder(str).append(str2).append(c).toString();
    }

    /**
     * Mutates the caller's builder, so calling again on it keeps accumulating.
     */
    public static String appendCharAndGet(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Both pairs are put before the fresh empty builder is returned. If str3 equals str, the
     * second value replaces the first.
     */
    public static StringBuilder putPairsAndReset(params.ParamMap paramMap, String str, String str2, String str3, String str4) {
        paramMap.put(str, str2);
        paramMap.put(str3, str4);
        return new StringBuilder();
    }

    /**
     * The passed builder keeps its contents. The list gets str + str2 appended to that content,
     * and the caller continues with a new builder seeded with str3.
     */
    public static StringBuilder appendToListAndReset(StringBuilder sb, String str, String str2, ArrayList arrayList, String str3) {
        sb.append(str);
        sb.append(str2);
        arrayList.add(sb.toString());
        return new StringBuilder(str3);
    }

    public static HashMap singletonMap(String str, String str2) {
        HashMap hashMap = new HashMap();
        hashMap.put(str, str2);
        return hashMap;
    }

    /**
     * The throwable is appended through its toString, which gives its class name and message. A
     * null throwable appends "null".
     */
    public static void logError(String str, Throwable th, String str2) {
        LogUtil.error(str2, new StringBuilder(str).append(th).toString());
    }

    /**
     * The stored value is the builder's full content, including anything appended before this
     * call. The builder is left holding it.
     */
    public static void appendAndPut(StringBuilder sb, String str, String str2, params.ParamMap paramMap, String str3) {
        sb.append(str);
        sb.append(str2);
        paramMap.put(str3, sb.toString());
    }

    /**
     * A throwable with no message appends the text "null".
     */
    public static void logExceptionMessage(Throwable th, StringBuilder sb, String str) {
        sb.append(th.getMessage());
        LogUtil.debug(str, sb.toString());
    }

    public static String getParamTypeName(int i) {
        if (i == 1) {
            return "ANON_ID";
        }
        if (i == 2) {
            return "FB_LOGIN_ID";
        }
        if (i == 3) {
            return "MAD_ID";
        }
        if (i == 4) {
            return "PAGE_ID";
        }
        if (i == 5) {
            return "PAGE_SCOPED_USER_ID";
        }
        if (i == 6) {
            return "USER_DATA";
        }
        if (i == 7) {
            return "ADV_TE";
        }
        if (i == 8) {
            return "APP_TE";
        }
        if (i == 9) {
            return "CONSIDER_VIEWS";
        }
        if (i == 10) {
            return "DEVICE_TOKEN";
        }
        if (i == 11) {
            return "EXT_INFO";
        }
        if (i == 12) {
            return "INCLUDE_DWELL_DATA";
        }
        if (i == 13) {
            return "INCLUDE_VIDEO_DATA";
        }
        if (i == 14) {
            return "INSTALL_REFERRER";
        }
        if (i == 15) {
            return "INSTALLER_PACKAGE";
        }
        if (i == 16) {
            return "RECEIPT_DATA";
        }
        // Codes outside 1 to 17 return the literal text "null" rather than a null reference.
        return i == 17 ? "URL_SCHEMES" : "null";
    }

    public static String getModeName(int i) {
        if (i == 1) {
            return "INVARIANT";
        }
        if (i == 2) {
            return "IN";
        }
        return i == 3 ? "OUT" : "null";
    }

    public static String getStepName(int i) {
        if (i == 1) {
            return "INITIALIZE";
        }
        if (i == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        return i == 3 ? "DECODE_DATA" : "null";
    }

    public static String getLoadStageName(int i) {
        if (i == 1) {
            return "INITIALIZE";
        }
        if (i == 2) {
            return "RESOURCE_CACHE";
        }
        if (i == 3) {
            return "DATA_CACHE";
        }
        if (i == 4) {
            return "SOURCE";
        }
        if (i == 5) {
            return "ENCODE";
        }
        return i == 6 ? "FINISHED" : "null";
    }

    public static int[] getValues() {
        return EnumCodes.ordinals(3);
    }

    public static String getDeviceTypeName(int i) {
        if (i == 1) {
            return "ctv";
        }
        if (i == 2) {
            return "mobile";
        }
        if (i == 3) {
            return "other";
        }
        // Unknown codes throw a NullPointerException here, unlike the name lookups above, which
        // return the text "null". Codes 1 to 3 must stay identical across the three device type
        // lookups.
        throw null;
    }

    public static String getDeviceTypeLabel(int i) {
        if (i == 1) {
            return "ctv";
        }
        if (i == 2) {
            return "mobile";
        }
        if (i == 3) {
            return "other";
        }
        throw null;
    }

    public static String getDeviceTypeString(int i) {
        if (i == 1) {
            return "ctv";
        }
        if (i == 2) {
            return "mobile";
        }
        if (i == 3) {
            return "other";
        }
        throw null;
    }

    /**
     * Only codes 4 and 5 are required. Any code outside 1 to 5 throws a NullPointerException.
     */
    public static boolean isRequiredForType(int i) {
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return false;
        }
        if (i == 3) {
            return false;
        }
        if (i == 4) {
            return true;
        }
        if (i == 5) {
            return true;
        }
        throw null;
    }

    public static String getDataProcessingKey(int i) {
        if (i == 1) {
            return "data_processing_options";
        }
        if (i == 2) {
            return "data_processing_options_country";
        }
        if (i == 3) {
            return "data_processing_options_state";
        }
        throw null;
    }

    /**
     * Codes 1 to 17 line up with getParamTypeName, e.g. 6 is "USER_DATA" there and "ud" here. Any
     * renumbering must change both. Unknown codes throw here but return "null" there.
     */
    public static String getUserDataParamKey(int i) {
        if (i == 1) {
            return "anon_id";
        }
        if (i == 2) {
            return "fb_login_id";
        }
        if (i == 3) {
            return "madid";
        }
        if (i == 4) {
            return "page_id";
        }
        if (i == 5) {
            return "page_scoped_user_id";
        }
        if (i == 6) {
            return "ud";
        }
        if (i == 7) {
            return "advertiser_tracking_enabled";
        }
        if (i == 8) {
            return "application_tracking_enabled";
        }
        if (i == 9) {
            return "consider_views";
        }
        if (i == 10) {
            return "device_token";
        }
        if (i == 11) {
            return "extInfo";
        }
        if (i == 12) {
            return "include_dwell_data";
        }
        if (i == 13) {
            return "include_video_data";
        }
        if (i == 14) {
            return "install_referrer";
        }
        if (i == 15) {
            return "installer_package";
        }
        if (i == 16) {
            return "receipt_data";
        }
        if (i == 17) {
            return "url_schemes";
        }
        throw null;
    }

    /**
     * Integer.hashCode(i) is i itself, so this is (i + i2) * i3, wrapping on int overflow. For
     * example, (2, 3, 31) gives (2 + 3) * 31 = 155.
     */
    public static int combineHash(int i, int i2, int i3) {
        return (Integer.hashCode(i) + i2) * i3;
    }

    // Any non-null adapter is rejected with a ClassCastException.
    public static void checkAdapterNull(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            throw new ClassCastException();
        }
    }

    public static String getMediaTypeName(int i) {
        if (i == 1) {
            return "PHOTO";
        }
        if (i == 2) {
            return "VIDEO";
        }
        throw null;
    }

    public static String getHttpMethodName(int i) {
        if (i == 1) {
            return "POST";
        }
        if (i == 2) {
            return "GET";
        }
        if (i == 3) {
            return "DELETE";
        }
        if (i == 4) {
            return "PUT";
        }
        throw null;
    }

    public static String getRequestTypeName(int i) {
        if (i == 1) {
            return "ChatroomInfo";
        }
        if (i == 2) {
            return "UserProfile";
        }
        throw null;
    }

    public static String getSourceTypeName(int i) {
        if (i == 1) {
            return "SOURCE";
        }
        if (i == 2) {
            return "TRANSFORMED";
        }
        return i == 3 ? "NONE" : "null";
    }
}
