/*
 * Goods detail screen hosted by GoodsInfoActivity. initData creates the goods and order APIs with
 * this fragment as their listener and requests the detail; onResult then fills title, prices,
 * notes, stock label, detail WebViews and the banner, and also handles add-to-cart and favorite
 * replies. mFavoriteState is shared with FavoriteStateListener, and mStock decides whether
 * add-to-cart opens the spec dialog. mActivity is assigned only in onAttach and is used by most
 * methods.
 */
package com.veltalor.jw.app.fragment.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.GoodsInfoActivity;
import com.veltalor.jw.app.fragment.FragmentSupport;
import com.veltalor.jw.app.widget.popup.GoodsSpecDialog;
import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.callback.request.GoodsApi;
import com.veltalor.jw.callback.request.OrderApi;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.home.data.CartCache;
import com.veltalor.jw.home.model.CartGoodsModel;
import com.veltalor.jw.me.PwdLoginUI;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.model.GoodsDetail;
import com.veltalor.jw.model.GoodsSku;
import com.veltalor.jw.order.CartActivity;
import com.veltalor.jw.util.CartCounter;
import com.veltalor.jw.util.MoneyUtil;
import com.veltalor.jw.util.StringUtils;
import com.veltalor.jw.widget.anim.FavoriteAnimator;
import com.veltalor.jw.widget.convenientbanner.ConvenientBanner;
import com.veltalor.jw.widget.toast.ToastUtils;

import java.util.Arrays;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.ui.BindView;

public class GoodsInfoFragment extends FragmentSupport implements ApiCallback {
	// 商品标题
	@BindView(id = R.id.text_goodsname_info)
	private TextView mTitle;
	// 当前价格
	@BindView(id = R.id.text_price_info)
	private TextView mNowPrice;
	// 原价
	@BindView(id = R.id.text_oldprice_info)
	private TextView mOldPrice;
	// 库存
	@BindView(id = R.id.text_left_info)
	private TextView mStockText;
	// 发货地
	@BindView(id = R.id.text_fahuo_info)
	private TextView mSendArea;
	// 售后说明1
	@BindView(id = R.id.text_note1_info)
	private TextView mNote1;
	// 售后说明2
	@BindView(id = R.id.text_note2_info)
	private TextView mNote2;
	// 商品类型
	@BindView(id = R.id.text_note3_info)
	private TextView mNote3;
	// 是否为海外商品
	@BindView(id = R.id.text_note4_info)
	private TextView mNote4;
	// 购物车角标
	@BindView(id = R.id.text_counts)
	private TextView mCounts;
	// 商品详情容器
	@BindView(id = R.id.view_detail)
	private LinearLayout mViewDetail;
	// 购物车
	@BindView(click = true, id = R.id.img_tocart)
	private ImageView mCart;
	// 收藏
	@BindView(click = true, id = R.id.view_favorite)
	private View mFavorite;
	// 收藏点击图标
	@BindView(id = R.id.img_collect_info)
	ImageView mImgFavorite;
	// 加入购物车
	@BindView(click = true, id = R.id.btn_submit_info)
	private Button buyNow;
	// 商品产地图标
	@BindView(id = R.id.img_goodssign_info)
	private ImageView mOrigin;
	@BindView(id = R.id.convenientBanner)
	private ConvenientBanner mConvenientBanner;// 顶部广告栏控件
	@BindView(id = R.id.view_imgnum)
	private View mImgNumView;
	// 当前图片位置
	@BindView(id = R.id.text_position)
	TextView mImgPosition;
	// 图片数量
	@BindView(id = R.id.text_imgsize)
	private TextView mImgSize;
	// 加载loading
	@BindView(id = R.id.view_loading)
	private View mLoading;
	/**
	 * Assigned only in onAttach, and only when the host is a GoodsInfoActivity; otherwise it stays
	 * null.
	 */
	private GoodsInfoActivity mActivity;
	private KJBitmap mBitmap;
	/**
	 * Total stock from the last detail reply; stays -1 until that reply arrives, so add-to-cart
	 * clicks do nothing before then.
	 */
	private int mStock = -1;
	/**
	 * Read from the launching intent's goodsId extra in initData; -1 when the extra is absent, and
	 * that value is still sent to loadGoodsDetail.
	 */
	private int mGoodsId = -1;
	/**
	 * Rebuilt from each detail reply; null until the first one, which is why the add-to-cart click
	 * checks it.
	 */
	private GoodsSpecDialog mSpecDialog;
	private GoodsApi mFavoritePresenter;
	private OrderApi mCartPresenter;
	private FavoriteAnimator mFavoriteAnimator;
	/**
	 * 1 means favorited and any other value means not; -1 until the detail reply sets it.
	 * Package-visible so FavoriteStateListener can read it.
	 */
	int mFavoriteState = -1;

	@Override
	protected View inflaterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null root, so the layout's root params are not resolved against
		// container.
		return View.inflate(mActivity, R.layout.fragment_goodsinfo, null);
	}

	public void onCartChanged(CartGoodsModel cartGoods) {
	}

	/**
	 * 显示商品金额数据
	 * 
	 * @param goodsSku
	 */
	public void showPrice(GoodsSku goodsSku) {
		// Unlike the prices in showGoodsInfo, these are written without the currency sign.
		mNowPrice.setText(MoneyUtil.format(goodsSku.getNowPrice().floatValue()));
		mOldPrice.setText(MoneyUtil.format(goodsSku.getOldPrice().floatValue()));
	}

	@Override
	public void onResult(String url, Object object) {
		// Every reply, whatever its url, first dismisses the host activity's loading indicator.
		mActivity.dismissLoading();
		// Replies from both APIs come through this one method and are told apart by the request
		// url's suffix.
		if (url.endsWith(ApiUrls.GOODS_DETAIL)) {
			mLoading.setVisibility(View.GONE);
			if (object != null) {
				if (object instanceof GoodsDetail) {
					GoodsDetail goodsDetail = (GoodsDetail) object;
					// mStock is set before showGoodsInfo because that method reads it to choose
					// the submit button label.
					mStock = goodsDetail.getTotalStockCount();
					showGoodsInfo(goodsDetail);
					// photoes is a comma-separated list of picture urls; the banner is built only
					// when StringUtils.isEmpty says it has content.
					if (!StringUtils.isEmpty(goodsDetail.getPhotoes())) {
						showBanner(goodsDetail.getPhotoes());
					}
				} else if (object instanceof ApiResponse) {
					ApiResponse apiResult = (ApiResponse) object;
					ToastUtils.show(mActivity, apiResult.getMsg());
				}
			}
		} else if (url.endsWith(ApiUrls.ADD_CART)) {
			if (object instanceof ApiResponse) {// 返回信息
				ApiResponse apiResult = (ApiResponse) object;
				switch (apiResult.getState()) {
				default:
					// Every state falls to default, so the server message is shown whatever the
					// outcome.
					ToastUtils.show(mActivity, apiResult.getMsg());
					break;
				}
			}
		} else if (url.endsWith(ApiUrls.ADD_FAVORITE)) {// 添加到收藏
			if (object instanceof ApiResponse) {// 返回信息
				ApiResponse apiResult = (ApiResponse) object;
				// Positive and negative states both mark the goods as favorited; a state of 0
				// changes neither mFavoriteState nor the icon.
				if (apiResult.getState() > 0) {
					mImgFavorite
							.setImageResource(R.drawable.goodsmsg_favorite_click);
					mFavoriteState = 1;
				} else if (apiResult.getState() < 0) {
					mImgFavorite
							.setImageResource(R.drawable.goodsmsg_favorite_click);
					mFavoriteState = 1;
				}
				ToastUtils.show(mActivity, apiResult.getMsg());
			} else {
				ToastUtils.show(mActivity, "");
			}
		} else if (url.endsWith(ApiUrls.CANCEL_FAVORITE)) {// 取消收藏
			if (object instanceof ApiResponse) {// 返回信息
				ApiResponse apiResult = (ApiResponse) object;
				if (apiResult.getState() > 0) {
					mImgFavorite
							.setImageResource(R.drawable.goodsmsg_favorite_out);
					mFavoriteState = 0;
					// Result code 1 is set on the host activity only after a successful cancel.
					mActivity.setResult(1);
				}
				ToastUtils.show(mActivity, apiResult.getMsg());
			} else {
				ToastUtils.show(mActivity, "");
			}
		}

	}

	/**
	 * 显示商品详细信息
	 * 
	 * @param goodsDetail 商品详细信息
	 */
	private void showGoodsInfo(GoodsDetail goodsDetail) {
		mSpecDialog = new GoodsSpecDialog(this, goodsDetail);
		mTitle.setText(goodsDetail.getTitle().trim());
		mFavoriteState = goodsDetail.getIsFavorite();
		if (mFavoriteState == 1) {
			mImgFavorite.setImageResource(R.drawable.goodsmsg_favorite_click);
		} else {
			mImgFavorite.setImageResource(R.drawable.goodsmsg_favorite_out);
		}
		String priceSign = getString(R.string.sign_money);
		// Prices come from the first detail group entry, prefixed with the currency sign; with an
		// empty group the price views keep their earlier text.
		if (!StringUtils.isEmpty(goodsDetail.getDetailGroup())) {
			// 显示金额数据
			mNowPrice.setText(priceSign
					+ MoneyUtil.format(goodsDetail.getDetailGroup().get(0)
							.getNowPrice().floatValue()));
			mOldPrice.setText(priceSign
					+ MoneyUtil.format(goodsDetail.getDetailGroup().get(0)
							.getOldPrice().floatValue()));
		}
		mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		int totalStock = goodsDetail.getTotalStockCount();
		if (totalStock < 1) {
			mStockText.setText("");
		} else if (totalStock > 5) {
			mStockText.setText("");
		} else {
			mStockText.setText("");
		}
		if (goodsDetail.getIsRefund() == 1) {
			mNote1.setVisibility(View.VISIBLE);
			mNote2.setVisibility(View.GONE);
		} else {
			mNote1.setVisibility(View.GONE);
			mNote2.setVisibility(View.VISIBLE);
		}
		if (goodsDetail.getIsReal() == 1) {
			mNote3.setVisibility(View.VISIBLE);
		} else {
			mNote3.setVisibility(View.GONE);
		}
		// Only the value 2 hides the overseas note; any other value, including 0, shows it.
		if (goodsDetail.getIsOverseas() == 2) {
			mNote4.setVisibility(View.GONE);
		} else {
			mNote4.setVisibility(View.VISIBLE);
		}
		// Label depends on mStock, which onResult assigned just before this method ran.
		if (mStock < 1) {
			buyNow.setText(getString(R.string.nogoods));
		} else {
			buyNow.setText(getString(R.string.addgoods));
		}
		mSendArea.setText("" + goodsDetail.getSendArea() + "");
		mBitmap.display(mOrigin, goodsDetail.getOriginArea());

		// 显示描述内容
		if (goodsDetail.getDetail() != null) {
			// Each comma-separated entry of the detail gets its own full-width WebView, added in
			// order; for example "a,b" yields two stacked views.
			for (final String url : goodsDetail.getDetail().split(",")) {
				WebView web = new WebView(mActivity);
				web.getSettings().setUseWideViewPort(true);
				web.getSettings().setLoadWithOverviewMode(true);
				web.getSettings().setLoadsImagesAutomatically(true);
				web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				// DetailWebViewClient stops these views from following links.
				web.setWebViewClient(new DetailWebViewClient(this));

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				web.setLayoutParams(params);
				mViewDetail.addView(web);
				web.loadUrl(url);
			}
		}

	}

	/**
	 * 展示Banner
	 * 
	 * @param bannerUr Banner 图片数据
	 */
	private void showBanner(String bannerUr) {
		// Position starts empty and is filled by onPageSelected with a 1-based index, e.g. page 0
		// shows 1.
		mImgPosition.setText("");
		final String[] split = bannerUr.split(",");
		// For example "x,y,z" shows a size of 3.
		mImgSize.setText("" + split.length);
		mImgNumView.setVisibility(View.VISIBLE);
		mConvenientBanner
				.setPages(new BannerHolderCreator(this), Arrays.asList(split))
				.setOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						mImgPosition.setText("" + (position + 1));
					}

					@Override
					public void onPageScrolled(int position,
											   float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int position) {

					}

				});
		mConvenientBanner
				.setIndicatorAlign(com.veltalor.jw.widget.convenientbanner.BannerGravity.CENTER_HORIZONTAL);
		// Only two or more pictures turn automatically every 3000 ms and loop; a single picture
		// stays still.
		if (split.length > 1) {
			mConvenientBanner.startAutoTurn(3000L);
			// 设置是否循环播放
			mConvenientBanner.setCanLoop(true);
		} else {
			// 设置是否循环播放
			mConvenientBanner.setCanLoop(false);
		}
	}

	@Override
	public void onError(String url, String errorNo, String message) {
		// Only the detail request hides the loading view; every error, whichever request failed,
		// shows its message as a toast.
		if (url.endsWith(ApiUrls.GOODS_DETAIL)) {
			mLoading.setVisibility(View.GONE);
		}
		ToastUtils.show(mActivity, message);
	}

	@Override
	protected void initData() {
		super.initData();
		mFavoriteAnimator = FavoriteAnimator.getInstance(mActivity);
		// The goods id comes from the host activity's intent, so mActivity must already be set
		// here.
		mGoodsId = mActivity.getIntent().getIntExtra("goodsId", -1);
		mBitmap = new KJBitmap();
		mFavoritePresenter = new GoodsApi(mActivity);
		// Both APIs report to this fragment, which is why onResult routes replies by url.
		mFavoritePresenter.setListener(GoodsInfoFragment.this);
		mCartPresenter = new OrderApi(mActivity);
		mCartPresenter.setListener(GoodsInfoFragment.this);
		mFavoritePresenter.loadGoodsDetail(mGoodsId);
	}

	/**
	 * 刷新购物车商品数量
	 */
	public void refreshCartCount() {
		// The badge shows CartCounter's total over the cached cart goods only for a logged-in user
		// with a non-empty cart; otherwise it is hidden.
		if (UserSession.isLoggedIn()) {// 已经登录
			// 获取购物车商品
			List<CartGoodsModel> cartGoods = CartCache.getCartGoods();
			if (!StringUtils.isEmpty(cartGoods)) {
				mCounts.setText(String.valueOf(CartCounter.count(cartGoods)));
				mCounts.setVisibility(View.VISIBLE);
			} else {
				mCounts.setVisibility(View.GONE);
			}
		} else {// 未登录的状态,清空购物车数量
			mCounts.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Any other host leaves mActivity null.
		if (context instanceof GoodsInfoActivity) {
			this.mActivity = (GoodsInfoActivity) context;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_favorite:
			if (!UserSession.isLoggedIn()) {
				mActivity.startActivity(new Intent(getActivity(),
						PwdLoginUI.class));
			} else {
				// The request follows the current state and the animation starts at once; its end
				// handler redraws the icon from whatever state the reply has set by then.
				if (mFavoriteState == 1) {
					mFavoritePresenter.cancelCollect(UserSession.getUserId(),
							mGoodsId);
				} else {
					mFavoritePresenter.addToWishlist(UserSession.getUserId(),
							mGoodsId);
				}
				mFavoriteAnimator.start(mImgFavorite,
						new FavoriteStateListener(this));

			}
			break;

		case R.id.btn_submit_info:// 加入购物车
			if (!UserSession.isLoggedIn()) {
				getSupportActivity().startActivity(
						new Intent(getActivity(), PwdLoginUI.class));
			} else {
				// The spec dialog opens only once the detail has arrived and stock is at least 1;
				// otherwise the click does nothing.
				if (mStock >= 1) {
					if (mSpecDialog != null) {
						mSpecDialog.showSpec(0);
					}
				}
			}
			break;
		case R.id.img_tocart:
			startActivity(new Intent(mActivity, CartActivity.class));
			break;
		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so cart changes made on the cart screen show up on return.
		refreshCartCount();
	}
}
