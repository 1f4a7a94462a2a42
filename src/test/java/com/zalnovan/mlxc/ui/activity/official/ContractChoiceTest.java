package com.zalnovan.mlxc.ui.activity.official;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.app.BaseApp;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.ContractModelBean;
import com.zalnovan.mlxc.ui.activity.official.activity.ChooseContractActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.ContractInfoConfirmActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.PreviewContractActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.next;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * J33: for a land of the village the office picks a contract template by the land's class, sees it and
 * goes on to fill in the contract.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractChoiceTest {

    private static String name(BaseQuickAdapter<?, ?> a, int i) {
        return ((ContractModelBean.DataBean) a.getData().get(i)).getContract_temp_name();
    }

    @Test
    public void theOfficePicksATemplateForArableLand() throws Exception {
        OfficialRun.signInOfficial();
        BaseApp.getInstance().getPreferencesConfig().setBool("isOfficial", true);
        // as the land's detail hands on after the official's e-sign check: the land, its class and way
        ChooseContractActivity choose = start(ChooseContractActivity.class, new Intent()
                .putExtra("landCode", "L9001").putExtra("contract_use_type", "1").putExtra("contract_ways", "2"));
        RecyclerView rv = choose.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> templates = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // the associated templates for arable land only (the woodland one is the village's)
        waitFor("the templates", () -> templates.getData().size() == 1);
        assertEquals("耕地租赁合同", name(templates, 0));
        click(choose.findViewById(R.id.baseinfo_tv));
        waitFor("the default templates", () -> templates.getData().size() == 1 && "土地流转合同".equals(name(templates, 0)));

        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = next(choose);
        assertEquals(PreviewContractActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("https://pages.app-host.example/esign/view.html?contract_temp_id=CT01", preview.getStringExtra("url"));

        PreviewContractActivity seen = start(PreviewContractActivity.class, preview);
        click(seen.findViewById(R.id.tv_use));
        Intent form = next(seen);
        assertEquals(ContractInfoConfirmActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("L9001", form.getStringExtra("landCode"));
        assertEquals("CT01", form.getStringExtra("contract_temp_id"));
    }
}
