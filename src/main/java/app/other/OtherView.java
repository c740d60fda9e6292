package app.other;

/**
 * What OtherPresenter may call on the Other tab; nothing is called on it yet.
 */
public interface OtherView {
}
