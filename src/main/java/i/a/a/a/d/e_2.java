package i.a.a.a.d;

/**
 * A view of the shared MVP library: what a presenter drives.
 */
public interface e_2 {
}
