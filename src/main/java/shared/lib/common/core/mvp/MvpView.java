package shared.lib.common.core.mvp;

/**
 * A view of the shared MVP library: what a presenter drives.
 */
public interface MvpView {
}
