// Stand-in for the maker's MVP library (app.core.common.mvp), which no registry serves: only the
// members the app calls. A screen's presenter, attached to its screen while the screen lives.
package app.core.common.mvp.base;

import android.content.Context;

public class BasePresenter<V> {
    public Context context;
    private V view;

    public void attachView(V view) {
        this.view = view;
        this.context = (Context) view;
    }

    /**
     * The screen is gone: the presenter lets go of it.
     */
    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
