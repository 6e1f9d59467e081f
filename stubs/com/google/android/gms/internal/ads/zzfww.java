// Stand-in for Google Mobile Ads: com.google.android.gms.internal.ads.zzfww, a minified list
// class that the code uses as a List<String> (route features in ApiCompatHelper).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

public class zzfww extends ArrayList<String> {
}
