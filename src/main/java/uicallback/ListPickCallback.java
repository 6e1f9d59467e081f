package uicallback;

import android.os.Bundle;

/** A pick from a popup list (account, area code, feedback category), or its cancelling. */
public interface ListPickCallback {
    void onResult(Bundle bundle);

    void onCancel();
}
