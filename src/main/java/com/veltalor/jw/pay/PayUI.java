/*
 * Checkout screen: it shows the goods, freight, tax, coupon and total, collects an address, an
 * identity card and a payment channel, then submits the order and starts payment. Data arrives
 * three ways. AddressApi calls onResult with the default address. The registered message ids reach
 * handleMessage with coupons, pay channels, identity cards and the submit reply. EventBus delivers
 * the final ResultStatus. Submitting needs addressId and payWay set, and identityId as well when
 * overseasFlag is 1 or 2. After creation, handleOrderCreated clears cart goods and the coupon,
 * registers for events and hands off to the WeChat or Alipay helper.
 */
package com.veltalor.jw.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.AddressActivity;
import com.veltalor.jw.app.activity.OrderActivity;
import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.callback.request.AddressApi;
import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.common.helper.StatManager;
import com.veltalor.jw.common.ui.BaseActivity;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.config.ResultStatus;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.veltalor.jw.home.data.CartCache;
import com.veltalor.jw.home.model.CartGoodsModel;
import com.veltalor.jw.me.CouponUI;
import com.veltalor.jw.me.IdentityAddUI;
import com.veltalor.jw.me.IdentityDialog;
import com.veltalor.jw.me.account.CouponCache;
import com.veltalor.jw.me.account.IdentityCache;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.me.model.Coupon;
import com.veltalor.jw.me.model.IdentityInfo;
import com.veltalor.jw.model.OrderSubmit;
import com.veltalor.jw.model.ShippingAddress;
import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.order.OrderService;
import com.veltalor.jw.order.model.OrderNotify;
import com.veltalor.jw.order.model.PayConfig;
import com.veltalor.jw.util.CartCounter;
import com.veltalor.jw.util.MoneyUtil;
import com.veltalor.jw.widget.recycler.HeaderAttacher;
import com.veltalor.jw.widget.recycler.WrapperAdapter;
import com.veltalor.jw.widget.header.HeaderStyle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PayUI extends BaseActivity implements ApiCallback {

    /**
     * Registered in onCreate; handleMessage has one case for each of these ids.
     */
    private static final int[] MESSAGE_IDS = {103005, 105002, 103006, 102004, 103002, 103004, 105003};

    @ViewInject(R.id.list_account)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.text_goodsprice_account)
    private TextView mPriceText;

    @ViewInject(R.id.text_sendpay_account)
    private TextView mFreight;

    @ViewInject(R.id.text_tax_account)
    private TextView mTaxText;

    @ViewInject(R.id.text_totalprice_account)
    private TextView mTotalText;

    // 没有配到身份证
    @ViewInject(R.id.view_identity_account)
    private View mNoIdentity;

    @ViewInject(R.id.coupon_description)
    private TextView mCouponDesc;

    @ViewInject(R.id.coupon_count)
    private TextView mCouponCount;

    @ViewInject(R.id.coupon_account)
    private TextView mCouponAmount;
    @ViewInject(R.id.text_username_account)
    private TextView userName;
    @ViewInject(R.id.text_tel_account)
    private TextView userTel;
    @ViewInject(R.id.text_address_account)
    private TextView address;

    @ViewInject(R.id.check_wxpay)
    private CheckBox wxCheck;
    @ViewInject(R.id.check_alipay)
    private CheckBox aliCheck;
    @ViewInject(R.id.check_unionpay)
    private CheckBox unionCheck;
    //微信支付
    @ViewInject(R.id.view_wx)
    private View mWechatView;
    //支付宝支付
    @ViewInject(R.id.view_ali)
    private View mAlipayView;
    //银联支付
    @ViewInject(R.id.view_union)
    private View mUnionPayView;


    //提交订单按钮
    @ViewInject(R.id.btn_submit_account)
    private Button submit;
    //收货地址布局
    @ViewInject(R.id.view_address)
    private View addressView;
    /**
     * Inflated in initView, and views in them are injected into this activity's fields before any
     * of those fields are used.
     */
    private View headerView;
    private View footerView;

    /** 购物车商品适配器 */
    private AccountGoodsAdapter goodsAdapter;

    /** 购物车商品列表 */
    private List<CartGoodsModel> goodsList;
    //交易方式申请配置
    private PayConfig payConfig;
    //收货地址请求
    private AddressApi addressApi;
    //下单商品信息
    private OrderSubmit orderGoodsInfo;
    //下单结果
    private OrderNotify orderNotify;
    //选中的优惠券
    private Coupon coupon;

    //身份认证id
    private int identityId = -1;
    //收货地址Id
    private int addressId = -1;
    //用户身份证姓名
    private String identityName = null;
    //选中支付方式
    private int payWay = -1;
    /**
     * Read from the launch intent and -1 when absent. Values 1 and 2 require an identity card
     * before submit. Only 1 makes Alipay use AlipayOrderSigner instead of AlipayHelper.
     */
    private int overseasFlag;
    /**
     * Shared instance set in initIntentData. It requests the pay channels in initData and submits
     * the order from onClick.
     */
    private OrderService orderService;

    /**
     * 启动PayUI
     */
    public static void start(Context context, OrderSubmit orderGoodsInfo, ArrayList<CartGoodsModel> goodsList, int overseasFlag) {
        // The only supported way in, since initIntentData throws when the goods info or goods list
        // extra is missing. The list is an ArrayList so that it can travel as a Serializable
        // extra.
        Intent intent = new Intent(context, PayUI.class);
        intent.putExtra("order_goods_info", orderGoodsInfo);
        intent.putExtra("goods_list", goodsList);
        intent.putExtra("overseas_flag", overseasFlag);
        context.startActivity(intent);
    }

    /**
     * Picks the coupon and refreshes the coupon, tax and total texts. A non-null argument is used
     * as given. Null picks the last usable coupon for the current goods price, or no coupon when
     * none is usable. Without a coupon the tax shown is the server's; with one, CartCounter
     * recomputes it. The total always comes from calculateTotal.
     */
    private void selectCoupon(Coupon selectedCoupon) {
        // 选择了优惠券
        if (selectedCoupon != null) {
            coupon = selectedCoupon;
        }

        // 未选择优惠券，找默认优惠券
        if (selectedCoupon == null) {
            List<Coupon> usableCoupons = CouponCache.getUsableCoupons(CartCounter.calculateGoodsPrice(goodsList));

            if (usableCoupons.size() > 0) {
                // 拿列表最后一张优惠券
                coupon = usableCoupons.get(usableCoupons.size() - 1);
            } else {
                coupon = null;
            }
        }

        if (coupon != null) {
            coupon.setSelected(true);
            mCouponDesc.setVisibility(View.VISIBLE);

            // Fetched again here because the lookup above is skipped when a coupon was passed in.
            int couponCount = CouponCache.getUsableCoupons(CartCounter.calculateGoodsPrice(goodsList)).size();
            mCouponCount.setText(String.format("", couponCount));

            mCouponDesc.setText(String.format("", MoneyUtil.format(coupon.getOverAmount()),
                    MoneyUtil.format(coupon.getAmount())));
            mCouponAmount.setText("-" + MoneyUtil.format(coupon.getAmount()));
        } else {
            mCouponCount.setText("没有可用优惠券");
            mCouponDesc.setVisibility(View.GONE);
            mCouponAmount.setText("-" + MoneyUtil.format(0.0));
        }

        if (coupon == null) {
            mTaxText.setText(MoneyUtil.format(orderGoodsInfo.getTax()));
        } else {
            double tax = CartCounter.calculateTax(goodsList, orderGoodsInfo.getFreight(), coupon);
            mTaxText.setText(MoneyUtil.format(tax));
        }

        mTotalText.setText(MoneyUtil.format(calculateTotal()));
    }

    /**
     * 计算合计
     */
    private double calculateTotal() {
        // Without a coupon the total is the server price plus freight plus the server tax, added
        // with MoneyUtil.add; for example 100.00 + 10.00 + 11.90 = 121.90. With a coupon,
        // CartCounter computes the total from the goods, freight and coupon. The logged values and
        // the tax in that branch only go to DebugLog.
        DebugLog.log("devuser", orderGoodsInfo.getTax() + "", false);
        DebugLog.log("devuser", "客户端计算的税费（不含优惠券）：" + CartCounter.calculateTax(goodsList, orderGoodsInfo.getFreight(), null), false);
        double total;
        if (coupon == null) {
            double sum = MoneyUtil.add(orderGoodsInfo.getTotalPrice(), orderGoodsInfo.getFreight());
            total = MoneyUtil.add(sum, orderGoodsInfo.getTax());
        } else {
            total = CartCounter.calculateTotal(goodsList, orderGoodsInfo.getFreight(), coupon);

            double tax = CartCounter.calculateTax(goodsList, orderGoodsInfo.getFreight(), coupon);
            DebugLog.log("devuser", tax + "", false);
        }
        return total;
    }

    /**
     * Only overseasFlag 1 or 2 needs a card. Cards are matched by the consignee's name. None shows
     * the missing-card hint, and exactly one is used at once. Several open IdentityDialog with
     * identityId left at -1, until handleMessage receives a card whose name matches.
     */
    private void checkIdentity(ShippingAddress shippingAddress) {
        if (overseasFlag == 1 || overseasFlag == 2) {
            List<IdentityInfo> identityInfos = IdentityCache.findByName(shippingAddress.getUserName());
            if (identityInfos.size() == 0) {
                mNoIdentity.setVisibility(View.VISIBLE);
                identityId = -1;
            } else if (identityInfos.size() == 1) {
                identityId = identityInfos.get(0).getId();
                mNoIdentity.setVisibility(View.GONE);
            } else {
                // 选择身份证
                identityId = -1;
                new IdentityDialog(PayUI.this, identityInfos).show();
            }
        } else {
            mNoIdentity.setVisibility(View.GONE);
        }
    }

    /**
     * 处理下单
     */
    private void handleOrderCreated(OrderNotify orderNotify) {
        // Storing orderNotify also stops further submits, because onClick only submits while it is
        // null. EventBus registration happens here, after the order exists, so only this order's
        // payment outcome reaches onEventMainThread.
        if (orderNotify != null) {
            //交易提交请求成功后的关联对象
            this.orderNotify = orderNotify;

            // 下单后删除购物车对应的商品
            CartCache.removeGoods(goodsList);
            // 用户选择的优惠券已使用，删除
            CouponCache.removeCoupon(coupon);
            String goodsSummary = CartCounter.buildGoodsSummary(goodsList);
            //注册支付信息回调
            EventBus.getDefault().register(this);

            // The amount paid is the same total calculateTotal gives for the screen.
            double totalAmount = calculateTotal();

            switch (payWay) {
                case 1://微信支付
                    // WeChat gets the total scaled by 100 and turned into an integer string by
                    // MoneyUtil.toIntString, while Alipay below gets the formatted decimal total.
                    String total = MoneyUtil.toIntString(totalAmount * 100);
                    WeChatPayHelper weChatPay = new WeChatPayHelper(this);
                    weChatPay.requestPay(goodsSummary, orderNotify.getOrderNo(), total, payConfig.getWxpayUrl());
                    break;
                case 2://支付宝支付
                    String globalTotal = MoneyUtil.format(totalAmount);
                    // overseasFlag 1 builds the order string on the client and has the server sign
                    // it. Any other value lets the server build the whole order string.
                    if (overseasFlag == 1) {
                        AlipayOrderSigner alipaySigner = new AlipayOrderSigner(this);
                        alipaySigner.pay("", goodsSummary, orderNotify.getOrderNo(), payConfig.getAlipayUrl(), globalTotal);
                    } else {
                        AlipayHelper alipayHelper = new AlipayHelper(this);
                        alipayHelper.pay("", goodsSummary, orderNotify.getOrderNo(), payConfig.getAlipayUrl(), globalTotal);
                    }

                    break;
                case 3://银联付
                    break;
                default:
                    showToast(R.string.null_pay);
                    break;
            }
        }
    }

    /**
     * 交易方式处理回调
     *
     * @param payConfig
     */
    private void showPayWays(PayConfig payConfig) {
        // A null config is ignored, which leaves payConfig unset and the channel views as laid
        // out. A stored config is later read by handleOrderCreated for the notify URL.
        if (payConfig != null) {
            this.payConfig = payConfig;
            //进行支付类型处理
            mAlipayView.setVisibility(this.payConfig.getAlipay() == 1 ? View.VISIBLE : View.GONE);
            mWechatView.setVisibility(this.payConfig.getWxpay() == 1 ? View.VISIBLE : View.GONE);
            mUnionPayView.setVisibility(this.payConfig.getUnionpay() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 提交
     *
     * @param view
     */
    @Event(value = {
            R.id.btn_submit_account, R.id.text_select_address,
            R.id.view_identity_account, R.id.coupon_selected
    })
    private void onClick(View view) {
        // Submit checks run in order: address, pay channel, then the identity card for
        // overseasFlag 1 or 2. Only when all pass and no order has been created yet is the order
        // built and sent. Any failed check only shows a toast.
        switch (view.getId()) {
            case R.id.btn_submit_account:
                // 提交前检查
                //1.检查地址
                if (addressId == -1) {
                    showToast(R.string.null_address);
                } else if (payWay == -1) {
                    showToast(R.string.null_pay);//检查支付方式
                } else if ((overseasFlag == 1 || overseasFlag == 2) && identityId == -1) {
                    //检查身份认证
                    showToast(R.string.identity_note);
                } else if (orderNotify == null) {//防止多次点击提交
                    StatManager.trackEvent(getContext(), "");
                    //服务器提交
                    OrderSubmit orderSubmit = CartCounter.buildOrderSubmit(goodsList, orderGoodsInfo.getFreight(), coupon, UserSession.getUserId(), addressId, identityId);
                    //提交
                    orderService.submitOrder(orderSubmit);
                    // The clicked button stays disabled until a failed 105003 reply makes submit
                    // clickable again.
                    view.setClickable(false);//防止重复提交
                    submit.setText("");
                }
                break;
            case R.id.text_select_address:
                // Whatever the request code, onActivityResult treats resultCode 1 as a chosen
                // address and 2 as a reset of the address block.
                Intent address = new Intent(this, AddressActivity.class);
                address.putExtra("type", 2);
                startActivityForResult(address, 1);
                break;
            case R.id.view_identity_account:
                startActivity(new Intent(this, IdentityAddUI.class));
                break;
            case R.id.coupon_selected:
                // The coupon screen gets the current goods price, the same value selectCoupon uses
                // to find usable coupons.
                CouponUI.start(this, CartCounter.calculateGoodsPrice(goodsList));
                break;
        }
    }

    /**
     * 具体地某个支付方式
     *
     * @param view
     */
    @Event(value = {
            R.id.check_wxpay, R.id.check_alipay, R.id.check_unionpay
    })
    private void onPayWayClick(View view) {
        // Works as a radio group: the clicked box is checked and the other two cleared. payWay
        // then becomes 1 for WeChat, 2 for Alipay or 3 for union pay, the values
        // handleOrderCreated switches on.
        int id = view.getId();
        wxCheck.setChecked(id == R.id.check_wxpay);
        aliCheck.setChecked(id == R.id.check_alipay);
        unionCheck.setChecked(id == R.id.check_unionpay);
        switch (view.getId()) {
            case R.id.check_wxpay:
                payWay = 1;
                break;
            case R.id.check_alipay:
                payWay = 2;
                break;
            case R.id.check_unionpay:
                payWay = 3;
                break;
        }
    }

    @Override
    public void onResult(String url, Object result) {
        // Only the default-address reply is handled. A ShippingAddress fills the address block,
        // stores its id and consignee name, shares it through PayManager and rechecks the card. An
        // ApiResponse only shows its message, and null does nothing.
        hideProgress();
        if (url.endsWith(ApiUrls.DEFAULT_ADDRESS)) {//收货地址请求结果返回
            if (result != null) {
                if (result instanceof ShippingAddress) {
                    addressView.setVisibility(View.VISIBLE);
                    ShippingAddress shippingAddress = (ShippingAddress) result;
                    PayManager.shippingAddress = shippingAddress;
                    //收货地址id
                    addressId = shippingAddress.getId();
                    //收货人姓名
                    identityName = shippingAddress.getUserName();
                    userName.setText(shippingAddress.getUserName());
                    userTel.setText(shippingAddress.getPhone());
                    address.setText(shippingAddress.getAreaName() + shippingAddress.getDetailAddress());
                    checkIdentity(shippingAddress);
                } else if (result instanceof ApiResponse) {
                    showToast(((ApiResponse) result).getMsg());
                }
            }
        }
    }

    @Override
    public void onError(String url, String code, String msg) {
        hideProgress();
        showToast(msg);
    }

    /**
     * 业务消息处理
     *
     * @param message 消息实体
     * @return 消息是否被消费，true被消费了, false未被消费
     */
    @Override
    protected boolean handleMessage(Message message) {
        // For 103005, 105002 and 105003, arg1 greater than 0 means success. On failure of the last
        // two, obj is the error text shown in a toast.
        switch (message.what) {
            case 103005://优惠券列表
                // Coupons have loaded, so a default coupon is picked again from the refreshed
                // cache.
                if (message.arg1 > 0) {
                    selectCoupon(null);
                }
                break;
            case 105002://交易方式
                hideProgress();
                if (message.arg1 > 0) {
                    showPayWays((PayConfig) message.obj);
                } else {
                    showToast((String) message.obj);
                }
                break;
            case 103006://选择的优惠券
                selectCoupon((Coupon) message.obj);
                break;
            case 102004:
                finish();
                break;
            case 103002:
            case 103004:
                // Both ids are handled alike. A card is taken only when it is non-null and its
                // name equals the current consignee's, so cards for other names leave identityId
                // unchanged.
                IdentityInfo identityInfo = (IdentityInfo) message.obj;
                // a refused add (103002) comes without a card
                if (identityInfo != null && identityName != null && identityName.equals(identityInfo.getIdentityName())) {
                    identityId = identityInfo.getId();
                    mNoIdentity.setVisibility(View.GONE);
                }
                break;
            case 105003://提交订单
                if (message.arg1 > 0) {
                    handleOrderCreated((OrderNotify) message.obj);
                } else {
                    // Re-enables the submit button after a failed submit. orderNotify is still
                    // null, so onClick lets the user retry.
                    submit.setClickable(true);
                    submit.setText("");
                    showToast((String) message.obj);
                }
                break;
        }
        return super.handleMessage(message);//继续分发消息
    }


    @Override
    protected void initIntentData() {
        // Reads the three extras put by start. A missing overseasFlag becomes -1, which needs no
        // card and pays Alipay through AlipayHelper.
        orderGoodsInfo = (OrderSubmit) getIntent().getSerializableExtra("order_goods_info");
        goodsList = (List<CartGoodsModel>) getIntent().getSerializableExtra("goods_list");
        overseasFlag = getIntent().getIntExtra("overseas_flag", -1);
        if (orderGoodsInfo == null || goodsList == null) {
            throw new RuntimeException("PayUI start only by static method");
        }
        orderService = OrderService.getInstance();
    }

    @Override
    protected void initView() {
        // 标题栏
        setHeaderStyle(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
        getHeaderBar().getTitleView().setText("");

        // 先创建headerView和footerView，确保下面使用不会空指针异常
        headerView = View.inflate(this, R.layout.view_header_account, null);
        footerView = View.inflate(this, R.layout.view_footer_account, null);
        // Both injections must happen before the price texts below and selectCoupon touch the
        // fields bound from these views.
        x.view().inject(this, headerView);
        x.view().inject(this, footerView);

        // The goods price is summed on the client from goodsList, while freight is the server's
        // value.
        mPriceText.setText(MoneyUtil.format(CartCounter.calculateGoodsPrice(goodsList)));
        mFreight.setText(MoneyUtil.format(orderGoodsInfo.getFreight()));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new AccountGoodsAdapter(this, goodsList);
        WrapperAdapter wrapperAdapter = new WrapperAdapter(goodsAdapter);
        mRecyclerView.setAdapter(wrapperAdapter);
        // 添加头部和底部
        HeaderAttacher.addHeaderView(mRecyclerView, headerView);
        HeaderAttacher.addFooterView(mRecyclerView, footerView);

        // First coupon pick from whatever CouponCache already holds; a later 103005 message runs
        // it again.
        selectCoupon(null);
    }

    @Override
    protected void initData() {
        // Three requests start here: pay channels for overseasFlag, the current user's default
        // address, and the coupon list. Each reply is handled on its own path.
        addressApi = new AddressApi(this);
        addressApi.setCallback(this);
        orderService.requestPayConfig(overseasFlag);
        // 收货地址
        addressApi.loadDefaultAddress(UserSession.getUserId());

        // 0.0 is passed as the price; selectCoupon filters the cached coupons by the real goods
        // price.
        CouponCache.requestCoupons(0.0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //设置地址返回
        if (resultCode == 1) {
            //地址选择，相关信息加载
            addressView.setVisibility(View.VISIBLE);
            // The chosen address comes in the data extra. Unlike onResult, only the detail address
            // is shown, without the area name.
            ShippingAddress shippingAddress = (ShippingAddress) data.getSerializableExtra("data");
            userName.setText(shippingAddress.getUserName());
            userTel.setText(shippingAddress.getPhone());
            address.setText(shippingAddress.getDetailAddress());
            //收货地址id
            addressId = shippingAddress.getId();
            //收货人姓名
            identityName = shippingAddress.getUserName();

            checkIdentity(shippingAddress);
            PayManager.shippingAddress = shippingAddress;
        } else if (resultCode == 2) {//地址管理，
            //页面信息重置
            addressView.setVisibility(View.GONE);
            // Resetting addressId and identityId to -1 puts submit back behind the address and
            // identity checks.
            addressId = -1;
            identityName = null;
            identityId = -1;
            userName.setText("");
            userTel.setText("");
            address.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering MESSAGE_IDS is what routes those ids to handleMessage.
        registerMessages(MESSAGE_IDS);
        setContentView(R.layout.ui_pay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in handleOrderCreated, so events stop once the screen is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ResultStatus status) {
        switch (status) {
            case fail:
                showToast("");
                break;
            case error:
                showToast("");
                break;
            default:
                break;
        }
        startActivity(new Intent(this, OrderActivity.class));
        setResult(1);
        finish();
    }
}
