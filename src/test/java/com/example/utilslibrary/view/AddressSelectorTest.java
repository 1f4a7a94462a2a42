package com.example.utilslibrary.view;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.utilslibrary.view.address_selector.AddressSelector;
import com.example.utilslibrary.view.address_selector.CityInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The address picker steps one level deeper per pick and cuts back to a tapped earlier level. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AddressSelectorTest {

    private static ArrayList<CityInterface> cities(String... names) {
        ArrayList<CityInterface> list = new ArrayList<>();
        for (final String name : names) {
            list.add(new CityInterface() {
                public String getCityName() { return name; }
                public String getVillageName() { return null; }
                public String getVillageOpen() { return null; }
                public int getvillageclick() { return 0; }
            });
        }
        return list;
    }

    @Test
    public void pickStepsDownAndTabCutsBack() {
        final AddressSelector selector = new AddressSelector(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        selector.setTabAmount(5);
        selector.setCities(cities("省A", "省B"));
        selector.setOnItemClickListener((s, city, tabIndex, position, tab) -> {
            events.add("pick " + tabIndex + ":" + position + ":" + tab.getText());
            selector.addTabItem();
            selector.setCities(cities("市A"));
        });
        selector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            public void onTabSelected(AddressSelector s, AddressSelector.Tab tab) { events.add("selected " + tab.getIndex()); }
            public void onTabReselected(AddressSelector s, AddressSelector.Tab tab) { events.add("reselected " + tab.getIndex()); }
            public void onTabItemAdd(int index) { events.add("added " + index); }
        });
        selector.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        selector.layout(0, 0, 480, 800);
        RecyclerView list = (RecyclerView) selector.getChildAt(2);
        list.getChildAt(1).performClick();

        assertEquals(1, selector.getTabIndex());
        assertEquals("省B", selector.getTabs().get(0).getText().toString());
        assertEquals(View.VISIBLE, selector.getTabs().get(1).getVisibility());
        assertEquals("市A", selector.getCities().get(0).getCityName());

        selector.getTabs().get(0).performClick();
        selector.setTab(selector.getTabs().get(0));

        assertEquals(0, selector.getTabIndex());
        assertEquals(View.GONE, selector.getTabs().get(1).getVisibility());
        assertEquals("[pick 0:1:省B, added 1, selected 0, reselected 0]", events.toString());
    }
}
