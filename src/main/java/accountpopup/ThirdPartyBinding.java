/*
 * Plain holder of three string fields; nothing here checks or converts them.
 */
package accountpopup;

public final class ThirdPartyBinding {
    public String id;
    public String isBound;
    public String boundId;
}
