/*
 * Relays a version lookup. findMaxVersion calls the VersionModel made by createModel, and its
 * callback maps each outcome to one view method: the response body on success, the error on a
 * failed request, and a network notice when there is no network.
 */
package com.ralrivel.zhongkao.modules.version.presenter;

import android.content.Context;

import com.ralrivel.zhongkao.common.CommonCallback;
import com.ralrivel.zhongkao.modules.version.model.IVersionModel;
import com.ralrivel.zhongkao.modules.version.model.VersionModel;
import com.ralrivel.zhongkao.modules.version.view.IVersionView;
import com.ralrivel.zhongkao.modules.version.vo.VersionCheckerVO;

import net.ralrivel.aedu.mvp.AeduBasePresenter;

import retrofit2.Response;

public class VersionPresenter extends AeduBasePresenter<IVersionView, IVersionModel> implements IVersionPresenter {
    public VersionPresenter(Context context, IVersionView view) {
        super(context, view);
        // Keeps its own final view reference, which getView returns, so the callbacks below report
        // to this view.
        this.view = view;
    }

    private final IVersionView view;

    @Override
    public IVersionView getView() {
        return view;
    }

    @Override
    public IVersionModel createModel() {
        return new VersionModel();
    }


    @Override
    public void findMaxVersion(int type) {
        getModel().findMaxVersion(type, new CommonCallback<VersionCheckerVO>() {
            @Override
            public void onResponse(Response<VersionCheckerVO> response) {
                // Retrofit's body() is null for a non-2xx response, and it is passed on unchanged.
                getView().onFindMaxVersionSuccess(response.body());
            }

            @Override
            public void onRequestDataError(Throwable t) {
                getView().onFindMaxVersionFailed(t);
            }

            @Override
            public void onNoNetwork() {
                getView().onNetworkFailure();
            }
        });
    }
}
