package i.a.a.a.d;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity of the shared MVP library. On create it takes its presenter from x() and attaches it to
 * this activity as the view; on destroy it detaches it. t() is the presenter.
 */
public abstract class c_2<V extends e_2, P extends h_2<V>> extends AppCompatActivity {
    private P presenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = x();
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    public P t() {
        return presenter;
    }

    public abstract P x();
}
