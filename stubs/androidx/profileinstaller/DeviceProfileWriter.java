// Stand-in for AndroidX ProfileInstaller's DeviceProfileWriter. a() is the lambda the minifier
// lifted out of it: it hands a result code and its data to the writer's diagnostics callback.
package androidx.profileinstaller;

public class DeviceProfileWriter {
    public interface DiagnosticsCallback {
        void onResultReceived(int code, Object data);
    }

    private final DiagnosticsCallback diagnostics;

    public DeviceProfileWriter(DiagnosticsCallback diagnostics) {
        this.diagnostics = diagnostics;
    }

    public static void a(DeviceProfileWriter writer, int code, Object data) {
        writer.diagnostics.onResultReceived(code, data);
    }
}
