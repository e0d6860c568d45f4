package i.a.a.a.d;

/**
 * Presenter of the shared MVP library. It holds its view while attached: p() is the view (null
 * when detached), q() tells whether a view is attached.
 */
public abstract class h_2<V extends e_2> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V p() {
        return view;
    }

    public boolean q() {
        return view != null;
    }
}
