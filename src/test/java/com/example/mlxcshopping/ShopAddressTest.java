package com.example.mlxcshopping;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mlxcshopping.Bean.Receiving_Address_Bean;
import com.example.mlxcshopping.ui.address.Address_Acitivity;
import com.example.mlxcshopping.ui.resource.activity.Address_Editor_Activity;
import com.example.mlxcshopping.ui.resource.activity.Receiving_Address_Activity;
import com.example.mlxcshopping.ui.resource.popup.AddressPopUp;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.view.address_selector.AddressSelector;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member adds a delivery address (the village picked level by level), the list shows it as
 * the default, and an address without a detail line is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAddressTest {

    /**
     * Runs after each test, including failed ones, so no screen from one test stays open into the
     * next.
     */
    @After
    public void closeScreens() {
        ShopRun.closeAll();
    }

    @Test
    public void addsAnAddressPickedDownToTheVillage() throws Exception {
        ShopRun.signInNew();
        Receiving_Address_Activity list = ShopRun.open(Receiving_Address_Activity.class, new Intent());
        RecyclerView shown = list.findViewById(R.id.mRec);
        // A new member has no addresses, so the list first shows its empty view.
        ShopRun.waitFor("the empty list", () -> ((BaseQuickAdapter<?, ?>) shown.getAdapter()).getEmptyView() != null);

        ShopRun.click(list.findViewById(R.id.addAddress));
        Address_Editor_Activity editor = ShopRun.follow(list, Address_Editor_Activity.class);
        ((EditText) editor.findViewById(R.id.buyerNameEdit)).setText("王小明");
        ((EditText) editor.findViewById(R.id.phoneEdit)).setText("13912345678");
        ((EditText) editor.findViewById(R.id.postCodeEdit)).setText("250100");

        ShopRun.click(editor.findViewById(R.id.location));
        Address_Acitivity picker = ShopRun.follow(editor, Address_Acitivity.class);
        // The selector's first RecyclerView child shows one level of places at a time.
        RecyclerView levels = items(picker.findViewById(R.id.address));
        for (String place : new String[]{"山东省", "济南市", "历城区", "港沟街道", "东村"}) {
            ShopRun.waitFor(place, () -> levels.getAdapter().getItemCount() > 0 && place.equals(text(levels, 0)));
            levels.findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        // The picker finishes itself once the village is picked.
        ShopRun.waitFor("the picked village", picker::isFinishing);
        ShopRun.back();
        // The location line joins the five picked names with nothing between them.
        assertEquals("山东省济南市历城区港沟街道东村", ((TextView) editor.findViewById(R.id.locationName)).getText().toString());

        // the detail line is required
        ShopRun.click(editor.findViewById(R.id.submit));
        // Submitting without a detail line only shows the "请输入详细地址" toast, and the editor stays
        // open.
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.detailedAddressEdit)).setText("港沟路18号");
        ShopRun.click(editor.findViewById(R.id.submit));
        ShopRun.waitFor("the saved address", editor::isFinishing);
        // With the detail line filled in, the editor finishes and shows "添加成功".
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        ShopRun.back();
        ShopRun.waitFor("the address in the list", () -> addresses(shown).size() == 1);
        Receiving_Address_Bean.DataBean.ListBean saved = addresses(shown).get(0);
        assertEquals("王小明", saved.getBuyer_name());
        // As the member's only address, it is saved with `if_default` "1".
        assertEquals("1", saved.getIf_default());
        // The location and the detail line, joined, must give the full address typed above.
        assertEquals("山东省济南市历城区港沟街道东村港沟路18号", saved.getLocation() + saved.getDetailed_address());
    }

    /** Located in a district the list doesn't hold: the place is shown and the screen takes taps again. */
    @Test
    public void locatingOutsideTheListLeavesTheScreenUsable() throws Exception {
        ShopRun.signInNew();
        // A GPS fix in 江苏省苏州市吴中区, which is outside the places the picker lists.
        BDLocation at = new BDLocation();
        at.setLatitude(31.27);
        at.setLongitude(120.63);
        at.setLocType(BDLocation.TypeGpsLocation);
        at.setAddress("中国", "江苏省", "苏州市", "吴中区", null);
        // The fix is set on LocationClient here and reset to null in `finally`, so no later test
        // sees it.
        LocationClient.setLocation(at);
        try {
            LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            // The GPS provider is enabled so the screen can go on to locate the member.
            shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Address_Acitivity picker = ShopRun.open(Address_Acitivity.class, new Intent().putExtra("isLocation", true));
            RecyclerView levels = items(picker.findViewById(R.id.address));
            ShopRun.waitFor("the provinces", () -> levels.getAdapter().getItemCount() > 0);
            ShopRun.click(picker.findViewById(R.id.GPS));
            TextView place = picker.findViewById(R.id.cityName);
            // The place name shows province, city and district joined.
            ShopRun.waitFor("the fix", () -> "江苏省苏州市吴中区".equals(place.getText().toString()));
            // A zero bit for FLAG_NOT_TOUCHABLE means the window takes touches again after
            // locating.
            assertEquals(0, picker.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } finally {
            LocationClient.setLocation(null);
        }
    }

    /** The popup's street list doesn't come: the popup stays on the districts it shows. */
    @Test
    public void popupStaysOnTheDistrictsWhenTheStreetsFail() throws Exception {
        ShopRun.signInNew();
        Address_Acitivity picker = ShopRun.open(Address_Acitivity.class, new Intent());
        RecyclerView levels = items(picker.findViewById(R.id.address));
        // The provinces must be loaded once in the picker before the popup is opened.
        ShopRun.waitFor("the provinces, cached", () -> levels.getAdapter().getItemCount() > 0);
        // The popup gets a listener that does nothing, so picking a place has no effect outside
        // the popup.
        AddressPopUp popUp = new AddressPopUp(picker, code -> { });
        popUp.showPopupWindow();
        TabLayout tabs = popUp.findViewById(R.id.mTab);
        RecyclerView rows = popUp.findViewById(R.id.mRec);
        // Three levels: province, city, district. Each waits for its first row, then taps it.
        for (String place : new String[]{"山东省", "济南市", "历城区"}) {
            ShopRun.waitFor(place, () -> place.equals(row(rows, 0)));
            ShopRun.click(rows.findViewHolderForAdapterPosition(0).itemView);
        }
        // the stand-in serves no street list on the popup's path
        ShopRun.waitFor("the failed request", () -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));   // the tab a tap selects after 100 ms
        // The selected tab is still "区/县", and the first row still shows the district just tapped.
        assertEquals("区/县", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals("历城区", row(rows, 0));
    }

    @Test
    public void pullToRefreshReloadsTheList() throws Exception {
        UserBean.DataBean user = ShopRun.signInNew();
        ShopRun.addAddress(user);
        Receiving_Address_Activity list = ShopRun.open(Receiving_Address_Activity.class, new Intent());
        RecyclerView shown = list.findViewById(R.id.mRec);
        ShopRun.waitFor("the address", () -> addresses(shown).size() == 1);

        // A second address is saved while the list is open, so only a reload can show it.
        ShopRun.addAddress(user);   // saved meanwhile, on another phone
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoRefresh();
        ShopRun.waitFor("both addresses", () -> addresses(shown).size() == 2);
        // Different ids show two separate entries, not one entry shown twice.
        assertNotEquals(addresses(shown).get(0).getId(), addresses(shown).get(1).getId());
    }

    private static RecyclerView items(View selector) {
        ViewGroup group = (ViewGroup) selector;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) group.getChildAt(i);
            }
        }
        // Fails with the selector class's simple name when the view holds no list.
        throw new AssertionError("no list in " + AddressSelector.class.getSimpleName());
    }

    private static String text(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // An unbound row reads as "", so waits keep polling until the row is laid out.
        return holder == null ? "" : ((TextView) holder.itemView).getText().toString();
    }

    private static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Reads the popup's row, whose name sits in `item_address_tv`, unlike the selector's rows,
        // which are themselves the TextView.
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.item_address_tv)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<Receiving_Address_Bean.DataBean.ListBean> addresses(RecyclerView list) {
        // The cast is unchecked. The list adapter is a BaseQuickAdapter whose data are the saved
        // addresses, in the adapter's order.
        return ((BaseQuickAdapter<Receiving_Address_Bean.DataBean.ListBean, ?>) list.getAdapter()).getData();
    }
}
