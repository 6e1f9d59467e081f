// Stand-in for the Facebook SDK's ShareLinkContent.Builder, kept by the code as
// sharecontent.LinkContentBuilder.
package sharecontent;

import android.net.Uri;

public final class LinkContentBuilder {
    public Uri contentUrl;
}
