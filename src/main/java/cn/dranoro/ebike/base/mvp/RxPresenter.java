package cn.dranoro.ebike.base.mvp;

/**
 * Holds the attached view and the model that the subclass creates.
 */
public class RxPresenter<V extends BaseView, M> implements BasePresenter<V> {

    protected V mView;
    protected M mModel;

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
