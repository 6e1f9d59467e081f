/*
 * Checks that the name of the first area-code entry follows the device locale while its code stays
 * +886: the default locale gives "TW", Traditional Chinese for Taiwan or Hong Kong gives one form,
 * Simplified Chinese the other.
 */
package accountpopup;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneCodesTest {

    @Test
    public void areaCodesFollowTheDeviceLanguage() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("TW+886", PhoneCodes.getPhoneCodes(context).get(0));
        // setQualifiers changes the configuration the same context reads, so each later call sees
        // the new locale.
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertEquals("台灣+886", PhoneCodes.getPhoneCodes(context).get(0));
        RuntimeEnvironment.setQualifiers("b+zh+Hant+HK");
        assertEquals("台灣+886", PhoneCodes.getPhoneCodes(context).get(0));
        RuntimeEnvironment.setQualifiers("b+zh+Hans+CN");
        assertEquals("台湾+886", PhoneCodes.getPhoneCodes(context).get(0));
    }
}
