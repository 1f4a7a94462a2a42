/*
 * Pairs a presenter that publishes a village rule or loads one rule's details with a view that
 * receives each result. Publishing returns a BaseBeans from the utility library and details return
 * a VillageRuleBean. Both requests share one error(String) callback.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.BaseBeans;
import com.zalnovan.mlxc.bean.VillageRuleBean;

import java.util.Map;

public interface ReleaseRuleContract {
    public interface ReleaseRulePersenter extends BasePersenter {
        void releaseRule(String url, String token, Map<String, String> map);

        void getRuleDetail(String url, String token, Map<String, String> map);
    }

    public interface ReleaseRuleView<ReleaseRulePersenter> extends BaseView<ReleaseRuleContract.ReleaseRulePersenter> {
        void releaseRuleSuccess(BaseBeans basebean);

        void getRuleDetailSuccess(VillageRuleBean bean);

        void error(String o);

    }
}
