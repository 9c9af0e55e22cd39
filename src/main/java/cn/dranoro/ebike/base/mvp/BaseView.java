package cn.dranoro.ebike.base.mvp;

/**
 * Marker for the screens that a presenter drives.
 */
public interface BaseView {
}
