package com.viterbi.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.viterbi.common.utils.PermissionManager;
import com.viterbi.common.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;

/** Stand-in for the com.viterbi.common base screen. */
public abstract class BaseActivity<VDB, P> extends Activity implements View.OnClickListener {
    protected Activity mContext = this;
    protected VDB binding;
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.init(getApplicationContext());
    }

    protected void setDataBindingLayout(int layoutId) {
        View root = getLayoutInflater().inflate(layoutId, null);
        setContentView(root);
        try {
            Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            binding = (VDB) type.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        initView();
        bindEvent();
    }

    protected void createPresenter(P presenter) {
        this.presenter = presenter;
    }

    public abstract void initView();

    public abstract void bindEvent();

    public abstract void onClickCallback(View view);

    @Override
    public void onClick(View view) {
        onClickCallback(view);
    }

    /** This screen shows no loading dialog. */
    public void hideLoadingDialog() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.onRequestPermissionsResult(grantResults);
    }
}
