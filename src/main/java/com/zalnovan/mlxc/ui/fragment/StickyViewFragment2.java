/*
 * Shows one land listing's extended attributes, such as power distribution, soil and terrain
 * state, site facilities, surrounding transport and building details, as rows of TextViews.
 * onCreateView inflates the layout and initView binds each TextView by id into a field. A caller
 * then hands a LandDetailsBean.DataBean to updateFragmentData, which copies each non-empty
 * explanation string into its row. Values come from five nested value classes of the bean: power,
 * state, facilities, environment and detail. A row whose source is empty keeps whatever text it
 * already had, so calling updateFragmentData again overwrites only the rows with new non-empty
 * values.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.LandDetailsBean;

public class StickyViewFragment2 extends Fragment {


    private View childView;
    /**
     * Root of the inflated layout; initView searches inside it, so it must be assigned before
     * initView runs.
     */
    private View parentView;
    /**
     * One field per attribute row, each assigned once in initView and written only by
     * updateFragmentData.
     */
    private TextView airportexplain_tv;
    private TextView related_tv;
    private TextView powersupply_tv;
    private TextView enterthepath_tv;
    private TextView network_tv;
    private TextView soiltexture_tv;
    private TextView ownershiptype_tv;
    private TextView degreeofmechanization_tv;
    private TextView powertype_tv;
    private TextView powertime_tv;
    private TextView watersupply_tv;
    private TextView landfertility_tv;
    private TextView irrigationconditions_tv;
    private TextView affiliatedfacilities_tv;
    private TextView blockshape_tv;
    private TextView highspeed_tv;
    private TextView highspeedrail_tv;
    private TextView port_tv;
    private TextView railway_tv;
    private TextView nationalhighway_tv;
    private TextView fitment_tv;
    private TextView floors_tv;
    private TextView facilities_tv;
    private TextView soilthicknessexplain_tv;
    private TextView smoothdegree_tv;
    private TextView levelofground_tv;
    private TextView matingintwokm_tv;
    private TextView drainagecondition_tv;
    private TextView governmentsupport_tv;
    private TextView industrialagglomeration_tv;
    private TextView housingallocation_tv;
    private TextView househighlights_tv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_stickyview2, container, false);
        // Must follow the inflation above, because initView looks views up in parentView, which is
        // null until then.
        initView();
        return parentView;
    }

    /**
     * Binds each field by view id in an order unrelated to the field order or to the order
     * updateFragmentData fills them. A view under one of these ids that is not a TextView makes
     * the cast throw ClassCastException here.
     */
    private void initView() {
        powertype_tv = (TextView) parentView.findViewById(R.id.powertype_tv);
        powertime_tv = (TextView) parentView.findViewById(R.id.powertime_tv);
        ownershiptype_tv = (TextView) parentView.findViewById(R.id.ownershiptype_tv);
        soiltexture_tv = (TextView) parentView.findViewById(R.id.soiltexture_tv);
        landfertility_tv = (TextView) parentView.findViewById(R.id.landfertility_tv);
        irrigationconditions_tv = (TextView) parentView.findViewById(R.id.irrigationconditions_tv);
        soilthicknessexplain_tv = (TextView) parentView.findViewById(R.id.soilthicknessexplain_tv);
        blockshape_tv = (TextView) parentView.findViewById(R.id.blockshape_tv);
        drainagecondition_tv = (TextView) parentView.findViewById(R.id.drainagecondition_tv);
        smoothdegree_tv = (TextView) parentView.findViewById(R.id.smoothdegree_tv);
        watersupply_tv = (TextView) parentView.findViewById(R.id.watersupply_tv);
        powersupply_tv = (TextView) parentView.findViewById(R.id.powersupply_tv);
        network_tv = (TextView) parentView.findViewById(R.id.network_tv);
        enterthepath_tv = (TextView) parentView.findViewById(R.id.enterthepath_tv);
        degreeofmechanization_tv = (TextView) parentView.findViewById(R.id.degreeofmechanization_tv);
        affiliatedfacilities_tv = (TextView) parentView.findViewById(R.id.affiliatedfacilities_tv);
        related_tv = (TextView) parentView.findViewById(R.id.related_tv);
        highspeed_tv = (TextView) parentView.findViewById(R.id.highspeed_tv);
        airportexplain_tv = (TextView) parentView.findViewById(R.id.airportexplain_tv);
        highspeedrail_tv = (TextView) parentView.findViewById(R.id.highspeedrail_tv);
        railway_tv = (TextView) parentView.findViewById(R.id.railway_tv);
        nationalhighway_tv = (TextView) parentView.findViewById(R.id.nationalhighway_tv);
        port_tv = (TextView) parentView.findViewById(R.id.port_tv);
        fitment_tv = (TextView) parentView.findViewById(R.id.fitment_tv);
        floors_tv = (TextView) parentView.findViewById(R.id.floors_tv);
        facilities_tv = (TextView) parentView.findViewById(R.id.facilities_tv);
        levelofground_tv = (TextView) parentView.findViewById(R.id.levelofground_tv);
        industrialagglomeration_tv = (TextView) parentView.findViewById(R.id.industrialagglomeration_tv);
        governmentsupport_tv = (TextView) parentView.findViewById(R.id.governmentsupport_tv);
        housingallocation_tv = (TextView) parentView.findViewById(R.id.housingallocation_tv);
        househighlights_tv = (TextView) parentView.findViewById(R.id.househighlights_tv);
        matingintwokm_tv = (TextView) parentView.findViewById(R.id.matingintwokm_tv);

    }

    /**
     * Every row follows one rule: set the text only when the source string is non-null and
     * non-empty. Otherwise the view keeps its current text, either the layout's own or a value
     * from an earlier call. Each nested value class is read without a null check and must be
     * present.
     */
    public void updateFragmentData(LandDetailsBean.DataBean data) {
        //配电类型
        if (!TextUtils.isEmpty(data.getMlxcLandAttributePowerValueClass().getPowertypeexplain())) {
            // First of three rows read from the power value class.
            powertype_tv.setText(data.getMlxcLandAttributePowerValueClass().getPowertypeexplain());
        }
        //配电年限
        if (!TextUtils.isEmpty(data.getMlxcLandAttributePowerValueClass().getPowerstarttime())
                && !TextUtils.isEmpty(data.getMlxcLandAttributePowerValueClass().getPowerendtime())) {
            // Both timestamps must be non-empty and at least ten characters long, since
            // substring(0, 10) throws otherwise. The two ten-character prefixes are joined with 至;
            // for example, a start of "AAAAAAAAAAxx" and an end of "BBBBBBBBBByy" show as
            // "AAAAAAAAAA至BBBBBBBBBB".
            powertime_tv.setText(data.getMlxcLandAttributePowerValueClass().getPowerstarttime()
                    .substring(0, 10) + "至" + data.getMlxcLandAttributePowerValueClass().getPowerendtime()
                    .substring(0, 10));
        }
        //配电归属
        if (!TextUtils.isEmpty(data.getMlxcLandAttributePowerValueClass().getPowerbelongexplain())) {
            // ownershiptype_tv shows the power-ownership explanation from the same power value
            // class.
            ownershiptype_tv.setText(data.getMlxcLandAttributePowerValueClass().getPowerbelongexplain());
        }
        //土壤质地
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeStateValueClass().getSoiltextureexplain())) {
            // From here through smoothdegree_tv every row reads the state value class.
            soiltexture_tv.setText(data.getMlxcLandAttributeStateValueClass().getSoiltextureexplain());
        }
        //土地肥力
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeStateValueClass().getLandfertilityexplain())) {
            landfertility_tv.setText(data.getMlxcLandAttributeStateValueClass().getLandfertilityexplain());
        }
        //灌溉条件
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeStateValueClass().getIrrigationconditionsexplain())) {
            irrigationconditions_tv.setText(data.getMlxcLandAttributeStateValueClass().getIrrigationconditionsexplain());
        }
        //土层厚度
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeStateValueClass().getSoilthicknessexplain())) {
            soilthicknessexplain_tv.setText(data.getMlxcLandAttributeStateValueClass().getSoilthicknessexplain());
        }
        //地块形状
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeStateValueClass().getBlockshapeexplain())) {
            blockshape_tv.setText(data.getMlxcLandAttributeStateValueClass().getBlockshapeexplain());
        }
        //排灌(授浇)状况
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeStateValueClass().getDrainageconditionexplain())) {
            drainagecondition_tv.setText(data.getMlxcLandAttributeStateValueClass().getDrainageconditionexplain());
        }
        //平整程度
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeStateValueClass().getSmoothdegreeexplain())) {
            // Last row read from the state value class.
            smoothdegree_tv.setText(data.getMlxcLandAttributeStateValueClass().getSmoothdegreeexplain());
        }
        //供水系统
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeFacilitiesValueClass().getWatersystemexplain())) {
            // Water, power, network, access-road, mechanization and ancillary rows all read the
            // facilities value class.
            watersupply_tv.setText(data.getMlxcLandAttributeFacilitiesValueClass().getWatersystemexplain());
        }
        //供电系统
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeFacilitiesValueClass().getPowersystemexplain())) {
            // powersupply_tv shows the facilities class's power-system text, separate from
            // powertype_tv, which reads the power value class.
            powersupply_tv.setText(data.getMlxcLandAttributeFacilitiesValueClass().getPowersystemexplain());
        }
        //网络通讯
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeFacilitiesValueClass().getNetworkexplain())) {
            network_tv.setText(data.getMlxcLandAttributeFacilitiesValueClass().getNetworkexplain());
        }
        //入地道路
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeFacilitiesValueClass().getAccessroadsexplain())) {
            // enterthepath_tv is filled from the access-roads explanation.
            enterthepath_tv.setText(data.getMlxcLandAttributeFacilitiesValueClass().getAccessroadsexplain());
        }
        //机械化程度
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeFacilitiesValueClass().getLevelofmechanizationexplain())) {
            degreeofmechanization_tv.setText(data.getMlxcLandAttributeFacilitiesValueClass().getLevelofmechanizationexplain());
        }
        //副属设施
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeFacilitiesValueClass().getAncillaryservicesexplain())) {
            // affiliatedfacilities_tv is filled from the ancillary-services explanation.
            affiliatedfacilities_tv.setText(data.getMlxcLandAttributeFacilitiesValueClass().getAncillaryservicesexplain());
        }
        //配套(公检法司)
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeEnvironmentValueClass().getMatingexplain())) {
            // The environment value class supplies rows from here through port_tv. related_tv
            // takes the general mating explanation, while the two-kilometre variant goes to
            // matingintwokm_tv at the end.
            related_tv.setText(data.getMlxcLandAttributeEnvironmentValueClass().getMatingexplain());
        }
        //高速
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeEnvironmentValueClass().getHighspeedexplain())) {
            highspeed_tv.setText(data.getMlxcLandAttributeEnvironmentValueClass().getHighspeedexplain());
        }
        //机场
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeEnvironmentValueClass().getAirportexplain())) {
            airportexplain_tv.setText(data.getMlxcLandAttributeEnvironmentValueClass().getAirportexplain());
        }
        //高铁
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeEnvironmentValueClass().getHighspeedrailexplain())) {
            highspeedrail_tv.setText(data.getMlxcLandAttributeEnvironmentValueClass().getHighspeedrailexplain());
        }
        //铁路
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeEnvironmentValueClass().getRailwayexplain())) {
            railway_tv.setText(data.getMlxcLandAttributeEnvironmentValueClass().getRailwayexplain());
        }
        //国道
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeEnvironmentValueClass().getNationalhighwayexplain())) {
            nationalhighway_tv.setText(data.getMlxcLandAttributeEnvironmentValueClass().getNationalhighwayexplain());
        }
        //港口
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeEnvironmentValueClass().getPortexplain())) {
            // Last of the transport rows read from the environment value class.
            port_tv.setText(data.getMlxcLandAttributeEnvironmentValueClass().getPortexplain());
        }
        //装修情况
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeDetailValueClass().getFitmentexplain())) {
            // Fitment and floors are the only rows read from the detail value class.
            fitment_tv.setText(data.getMlxcLandAttributeDetailValueClass().getFitmentexplain());
        }
        //层高
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeDetailValueClass().getFloorsexplain())) {
            floors_tv.setText(data.getMlxcLandAttributeDetailValueClass().getFloorsexplain());
        }
        //配电室设施
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeFacilitiesValueClass().getFacilitiesexplain())) {
            // The remaining building rows, from facilities through house highlights, read the
            // facilities value class again rather than the detail class.
            facilities_tv.setText(data.getMlxcLandAttributeFacilitiesValueClass().getFacilitiesexplain());
        }
        //地坪情况
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeFacilitiesValueClass().getLevelofgroundexplain())) {
            levelofground_tv.setText(data.getMlxcLandAttributeFacilitiesValueClass().getLevelofgroundexplain());
        }
        //产业集聚
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeFacilitiesValueClass().getIndustrialagglomerationexplain())) {
            industrialagglomeration_tv.setText(data.getMlxcLandAttributeFacilitiesValueClass().getIndustrialagglomerationexplain());
        }
        //政府扶持
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeFacilitiesValueClass().getGovernmentsupportexplain())) {
            governmentsupport_tv.setText(data.getMlxcLandAttributeFacilitiesValueClass().getGovernmentsupportexplain());
        }
        //住房匹配
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeFacilitiesValueClass().getHousingallocationexplain())) {
            housingallocation_tv.setText(data.getMlxcLandAttributeFacilitiesValueClass().getHousingallocationexplain());
        }
        //住房亮点
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeFacilitiesValueClass().getHousehighlightsexplain())) {
            househighlights_tv.setText(data.getMlxcLandAttributeFacilitiesValueClass().getHousehighlightsexplain());
        }
        //2公里配套
        if (!TextUtils.isEmpty(data.getMlxcLandAttributeEnvironmentValueClass().getMatingintwoKMexplain())) {
            // Final row, read from the environment value class through a getter whose name ends in
            // upper-case KM.
            matingintwokm_tv.setText(data.getMlxcLandAttributeEnvironmentValueClass().getMatingintwoKMexplain());
        }



    }
    /**
     * Same mapping of the live and phone flags as in StickyViewFragment, except that the
     * both-checked case joins the labels with a slash. Null or any other pairing gives 暂无.
     */
    private String checkState(String liveCheckState, String phoneCheckState) {
        if ("1".equals(liveCheckState) && "0".equals(phoneCheckState)) { //"现场核实"
            return "现场核实";
        } else if ("0".equals(liveCheckState) && "1".equals(phoneCheckState)) { //"电话核实"
            return "电话核实";
        } else if ("1".equals(liveCheckState) && "1".equals(phoneCheckState)) { //"电话核实/现场核实"
            return "电话核实/现场核实";
        } else {
            return "暂无";
        }
    }

    /**
     * Wraps body HTML with a device-width viewport, no user scaling and images capped to page
     * width. Unlike StickyViewFragment's version, the body gets no word-wrap or colour style, and
     * a null body is concatenated as the text "null".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>";
        String foot = "</body></html>";
        return head + bodyHTML + foot;
    }


}
