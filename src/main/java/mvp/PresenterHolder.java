package mvp;

/**
 * Base of the presenters the MVP dialogs create in BaseDialog.createPresenter (AccountApi,
 * LoginTask). type is the kind of presenter its subclass gives.
 */
public class PresenterHolder {
    public final int type;

    public PresenterHolder(int type) {
        this.type = type;
    }
}
