/*
 * Builds the resource home screen: a title bar, two horizontal image strips (products and
 * machinery) filled from fixed local lists, and a draggable floating button that opens a bottom
 * dialog for choosing what to release. initView finds the views and wires the click streams, and
 * init then styles the screen, sets up both lists and may open the release dialog at once. The
 * "0"/"1" code separates products from machinery throughout: in the adapters, in the commodity
 * screens and in the release screens. The release screen is opened for a result, and a specific
 * result code reopens the dialog.
 */
package com.example.mlxcshopping.ui.resource.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.example.mlxcshopping.Bean.Shop_Home_Bean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.ui.resource.adapter.HomeRecAdapter;
import com.example.utilslibrary.utils.MyOnSubscribe;
import com.example.utilslibrary.view.MyDialog;
import com.example.utilslibrary.view.SonnyJackDragView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class Resource_Home_Activity extends BaseShoppingNetActivity {

    private RelativeLayout mShopTitleLayout;
    private ImageView back;
    private TextView title;
    private RelativeLayout search_content;
    private ImageView search;
    private RelativeLayout shop_product;
    private RecyclerView product_rec;
    private RelativeLayout shop_machinery;
    private RecyclerView machinery_rec;
    /**
     * Adapter for the product strip; the constructor's third argument "0" matches the product
     * releaseType used elsewhere in this class, while machineryRecAdapter gets "1".
     */
    private HomeRecAdapter productAdapter;
    private List<Shop_Home_Bean> pro_list;
    private List<Shop_Home_Bean> mac_list;
    private HomeRecAdapter machineryRecAdapter;
    private SonnyJackDragView mSonnyJackDragView;
    /**
     * The m-prefixed views from here on are looked up by the same ids as back, title, search,
     * search_content, shop_product and the two RecyclerViews above, so each pair points to one
     * view object in the layout.
     */
    private ImageView mBack;
    private TextView mTitle;
    private TextView mRightTv;
    private ImageView mSearch;
    private RelativeLayout mSearchRel;
    private RelativeLayout mShopProduct;
    private RecyclerView mProductRec;
    private RelativeLayout mShopMachinery;
    private RecyclerView mMachineryRec;

    @Override
    protected int setLayout() {
        // Every id that initView looks up must exist in this layout, or the casts and the listener
        // calls there fail on a missing view.
        return R.layout.shop_resource_home_activity;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void init(Bundle savedInstanceState) {
        fullScreen(this, getResources().getColor(R.color.shop_backGray));
        // Callers can pass the boolean extra "isMy" set to true to open the release chooser as
        // soon as the screen appears; without the extra it defaults to false.
        if (getIntent().getBooleanExtra("isMy", false)) {
            showDialogs();
        }
        mShopTitleLayout.setBackgroundColor(getResources().getColor(R.color.shop_backGray));
        setCurrentActivity(this);
        // getTitle() returns the activity's label unless setTitle was called, so the bar shows
        // that label.
        title.setText(getTitle().toString());
        // Each RecyclerView needs its own LayoutManager instance; both strips scroll sideways.
        LinearLayoutManager productLayoutManager = new LinearLayoutManager(this);
        productLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        product_rec.setLayoutManager(productLayoutManager);

        LinearLayoutManager machineryManager = new LinearLayoutManager(this);
        machineryManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        machinery_rec.setLayoutManager(machineryManager);
        initUiData();
    }

    /**
     * The strip contents are fixed: each bean pairs a mipmap image with an integer, and the list
     * order is the order shown on screen.
     */
    private void initUiData() {
        pro_list = new ArrayList<>();
        pro_list.add(new Shop_Home_Bean(R.mipmap.shop_product1, 1));
        pro_list.add(new Shop_Home_Bean(R.mipmap.shop_product3, 2));
        pro_list.add(new Shop_Home_Bean(R.mipmap.shop_product2, 3));
        pro_list.add(new Shop_Home_Bean(R.mipmap.shop_product4, 4));
        pro_list.add(new Shop_Home_Bean(R.mipmap.shop_product5, 5));
        pro_list.add(new Shop_Home_Bean(R.mipmap.shop_product6, 6));
        pro_list.add(new Shop_Home_Bean(R.mipmap.shop_product7, 7));
        productAdapter = new HomeRecAdapter(R.layout.shop_item_home, pro_list, "0");

        product_rec.setAdapter(productAdapter);
        mac_list = new ArrayList<>();
        // The machinery images are listed out of numeric order (1, 4, 3, 2, 5) with integers 2, 5,
        // 4, 1, 3, and that pairing is kept exactly as written.
        mac_list.add(new Shop_Home_Bean(R.mipmap.shop_machinery1, 2));
        mac_list.add(new Shop_Home_Bean(R.mipmap.shop_machinery4, 5));
        mac_list.add(new Shop_Home_Bean(R.mipmap.shop_machinery3, 4));
        mac_list.add(new Shop_Home_Bean(R.mipmap.shop_machinery2, 1));
        mac_list.add(new Shop_Home_Bean(R.mipmap.shop_machinery5, 3));
        machineryRecAdapter = new HomeRecAdapter(R.layout.shop_item_home,
                mac_list, "1");
        machinery_rec.setAdapter(machineryRecAdapter);
    }

    @Override
    @SuppressLint("CutPasteId")
    public void initView() {
        // Floating button content: tapping it opens the same release dialog that the "isMy" extra
        // and a matching activity result open.
        ImageView widget = new ImageView(this);
        widget.setScaleType(ImageView.ScaleType.CENTER_CROP);
        widget.setImageResource(R.mipmap.shop_release);
        widget.setOnClickListener(v -> {
            showDialogs();
        });
        // The builder attaches the image to this activity with default offsets of 30 left, 30 top,
        // 36 right and 100 bottom, and with setNeedNearEdge(false).
        mSonnyJackDragView = new SonnyJackDragView.Builder()
                .setActivity(this)
                .setDefaultLeft(30)
                .setDefaultTop(30)
                .setDefaultRight(36)
                .setDefaultBottom(100)
                .setNeedNearEdge(false)
                .setView(widget)
                .build();
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(this);
        search_content = (RelativeLayout) findViewById(R.id.search_rel);
        search_content.setOnClickListener(this);
        shop_product = (RelativeLayout) findViewById(R.id.shop_product);
        shop_product.setOnClickListener(this);
        product_rec = (RecyclerView) findViewById(R.id.product_rec);
        machinery_rec = (RecyclerView) findViewById(R.id.machinery_rec);
        shop_machinery = (RelativeLayout) findViewById(R.id.shop_machinery);
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mSearch = (ImageView) findViewById(R.id.search);
        mSearchRel = (RelativeLayout) findViewById(R.id.search_rel);
        mShopProduct = (RelativeLayout) findViewById(R.id.shop_product);
        mProductRec = (RecyclerView) findViewById(R.id.product_rec);
        mShopMachinery = (RelativeLayout) findViewById(R.id.shop_machinery);
        mMachineryRec = (RecyclerView) findViewById(R.id.machinery_rec);
        // The shared title bar layout has a right-hand text that this screen hides, although a
        // click listener is still attached to it.
        mRightTv.setVisibility(View.GONE);
        mBack.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mShopTitleLayout = (RelativeLayout) findViewById(R.id.shop_title_layout);
        mSearch.setOnClickListener(this);
        mSearchRel.setOnClickListener(this);
        mShopProduct.setOnClickListener(this);
        mProductRec.setOnClickListener(this);
        mShopMachinery.setOnClickListener(this);
        mMachineryRec.setOnClickListener(this);
        mShopTitleLayout.setOnClickListener(this);
        // throttleFirst lets the first emission through and then drops any others for one second;
        // for taps at 0 s, 0.4 s and 1.2 s, the taps at 0 s and 1.2 s open search.
        Observable.create(new MyOnSubscribe(mSearchRel))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    openActivity(new Intent(Resource_Home_Activity.this, Shop_Search_Activity.class));
                });
        Observable.create(new MyOnSubscribe(mShopProduct))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<View>() {
                    @Override
                    public void call(View v) {
                        // The product entry opens the commodity list with releaseType "0" and the
                        // int extra son_code 1; the machinery entry below differs only in
                        // releaseType "1".
                        Intent intent = new Intent(Resource_Home_Activity.this, Commodity_Activity.class);
                        intent.putExtra("releaseType","0");
                        intent.putExtra("son_code",1);
                        startActivity(intent);
                    }
                });
        Observable.create(new MyOnSubscribe(mShopMachinery))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    Intent intent = new Intent(Resource_Home_Activity.this, Commodity_Activity.class);
                    intent.putExtra("releaseType","1");
                    intent.putExtra("son_code",1);
                    startActivity(intent);
                });
    }

    @Override
    public void onNoMultiClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    private void showDialogs() {
        View view = getLayoutInflater().inflate(R.layout.shop_release_dialog, null);
        // The dialog is built from the inflated shop_release_dialog view, placed at Gravity.BOTTOM
        // with the dialog style, and can be dismissed with the back key or by the out image.
        MyDialog mMyDialog = new MyDialog(this, 0, 0, view, R.style.dialog,
                Gravity.BOTTOM);
        mMyDialog.setCancelable(true);
        ImageView out_iv = (ImageView) view.findViewById(R.id.out);
        ImageView product = (ImageView) view.findViewById(R.id.release_product);
        ImageView machinery = (ImageView) view.findViewById(R.id.release_machinery);
        out_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
            }
        });
        product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Resource_Home_Activity.this, Resource_Release_Activity.class);
                intent.putExtra("releaseType", "0");
                // Request code 100 must match the check in onActivityResult; the dialog is
                // dismissed after the launch call, so it is closed when the user returns.
                openActivityForResult(intent, 100);
                mMyDialog.dismiss();
            }
        });
        machinery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Resource_Home_Activity.this, Resource_Release_Activity.class);
                intent.putExtra("releaseType", "1");
                openActivityForResult(intent, 100);
                mMyDialog.dismiss();
            }
        });
        mMyDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result of 110 from the release screen opened with code 100 reopens the chooser; any
        // other result, or RESULT_CANCELED from back, leaves the screen as it is.
        if (requestCode == 100 && resultCode == 110) {
            showDialogs();
        }
    }
}
