package shared.lib.common.core.mvp;

/**
 * Presenter of the shared MVP library. It holds its view while attached: getView() is the view
 * (null when detached), isViewAttached() tells whether a view is attached.
 */
public abstract class MvpPresenter<V extends MvpView> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
