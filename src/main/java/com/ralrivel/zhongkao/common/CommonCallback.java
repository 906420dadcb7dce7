/*
 * A base Retrofit callback that sorts each reply by the status in its BaseResponseObj body and
 * sends it to overridable hooks. Status 0 goes to onResponse. Statuses 100 and 105 get no
 * callback, though 105 shows the message as a toast. Any other status, or a missing body, becomes
 * a ServerException for onRequestDataError. Connect and unknown-host failures call onNoNetwork.
 * After a normal finish, doComplete runs on every branch except 100 and 105.
 */
package com.ralrivel.zhongkao.common;

import com.ralrivel.http.http.BaseResponseObj;
import com.ralrivel.zhongkao.R;
import com.ralrivel.zhongkao.utils.ToastUtil;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CommonCallback<T extends BaseResponseObj> implements Callback<T> {
    /**
     * Resolved when the class is first loaded, so Res.init must have run by then; otherwise class
     * initialization fails.
     */
    private static final String DATA_ERROR = Res.getString(R.string.data_request_failure);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // Exceptions from handling, including those from a subclass's onResponse, are printed and
        // swallowed. If one is thrown before doComplete, doComplete is skipped.
        try {
            handleOnResponse(call, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        try {
            // Other failures, such as timeouts, get no hook but still reach doComplete.
            if (t instanceof ConnectException || t instanceof UnknownHostException) {
                onNoNetwork();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        doComplete();
    }

    private void handleOnResponse(Call<T> call, Response<T> response) {
        if (response == null || response.body() == null) {
            onRequestDataError(new ServerException(-1, DATA_ERROR));
            doComplete();
        } else {
            int status = response.body().getStatus();
            if (status == 0) {
                onResponse(response);
                doComplete();
            } else if(100==status||105==status) {
                if(105==status){
                    ToastUtil.show(response.body().getMessage());

                }
            }else{

                onRequestDataError(new ServerException(response.body().getStatus(), response.body().getMessage()));
                doComplete();
            }
        }
    }

    public void onUploading(long total, long current) {
    }

    public abstract void onResponse(Response<T> response);

    public void onRequestDataError(Throwable e) {
        ToastUtil.show(e.getMessage());
    }

    protected void onNoNetwork() {
        showNoNetworkTip();
    }

    /**
     * Only a NullPointerException from onComplete is ignored; any other exception propagates to
     * the caller.
     */
    protected void doComplete() {
        try {
            onComplete();
        } catch (NullPointerException e) {
            // Do nothing
        }
    }

    protected void onComplete() {
    }

    public void showNoNetworkTip() {
        ToastUtil.show(R.string.no_network_currently);
    }
}
