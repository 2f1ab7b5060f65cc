/*
 * HOST is read from the system property once, when the class is initialized. Because it is not a
 * compile-time constant, every address here is also built at that moment rather than inlined into
 * callers. So jw.host must be set before any constant of this class is first used, and changing it
 * later has no effect. Alias pairs refer to the same String object, so comparing through either
 * name gives the same result.
 */
package com.veltalor.jw.config;

/**
 * 后台接口地址. 所有地址都是 HOST + 路径; HOST 是唯一的后台地址设置 (系统属性 jw.host).
 * 同一接口的几个名字取同一个完整地址, 回调用 url.endsWith(...) 比较.
 */
public class ApiUrls {
	/** 后台地址 */
	public static final String HOST = System.getProperty("jw.host", "http://127.0.0.1:8686/");

	/** 商品列表 (搜索/分类/品牌) */
	public static final String GOODS_LIST = HOST + "goods/list";
	/**
	 * Alias of GOODS_LIST, kept under a second name; it is the same address.
	 */
	public static final String goodsListUrl = GOODS_LIST;
	/** 商品详情 */
	public static final String GOODS_DETAIL = HOST + "goods/detail";
	/** 加入购物车 */
	public static final String ADD_CART = HOST + "cart/add";
	/** 收藏 */
	public static final String ADD_FAVORITE = HOST + "collect/add";
	public static final String addToWishlistUrl = ADD_FAVORITE;
	/** 取消收藏 */
	public static final String CANCEL_FAVORITE = HOST + "collect/cancel";
	public static final String cancelCollectUrl = CANCEL_FAVORITE;
	/** 收藏列表 */
	public static final String COLLECT_LIST = HOST + "collect/list";
	public static final String collectListUrl = COLLECT_LIST;
	/** 活动商品 */
	public static final String ACTIVITY_GOODS = HOST + "activity/goods";
	public static final String activityGoodsUrl = ACTIVITY_GOODS;
	/** 广告商品 */
	public static final String BANNER_GOODS = HOST + "banner/goods";
	public static final String bannerGoodsUrl = BANNER_GOODS;

	/** 省市区 */
	public static final String AREA_LIST = HOST + "area/list";
	/**
	 * The address screens read the area tree from the same area/list endpoint as AREA_LIST.
	 */
	public static final String ADDRESS_ALL = AREA_LIST;
	/** 收货地址 */
	public static final String ADDRESS_LIST = HOST + "address/list";
	public static final String ADD_ADDRESS = HOST + "address/add";
	public static final String ADDRESS_ADD = ADD_ADDRESS;
	public static final String UPDATE_ADDRESS = HOST + "address/update";
	public static final String ADDRESS_UPDATE = UPDATE_ADDRESS;
	public static final String DELETE_ADDRESS = HOST + "address/delete";
	public static final String ADDRESS_DELETE = DELETE_ADDRESS;
	public static final String SET_DEFAULT_ADDRESS = HOST + "address/setDefault";
	public static final String ADDRESS_DEFAULT_SET = SET_DEFAULT_ADDRESS;
	public static final String DEFAULT_ADDRESS = HOST + "address/default";
	public static final String ADDRESS_DEFAULT_GET = DEFAULT_ADDRESS;

	/** 订单 */
	public static final String ORDER_LIST = HOST + "order/list";
	public static final String URL_ORDER_PAGE = ORDER_LIST;
	public static final String ORDER_LOG = HOST + "order/log";
	/**
	 * Order details are read from the order log endpoint: URL_ORDER_INFO and ORDER_LOG are one
	 * address.
	 */
	public static final String URL_ORDER_INFO = ORDER_LOG;
	public static final String ORDER_CANCEL = HOST + "order/cancel";
	public static final String ORDER_DELETE = HOST + "order/delete";
	public static final String ORDER_CONFIRM = HOST + "order/confirm";
	public static final String URL_CONFIRM_ORDER = ORDER_CONFIRM;
	public static final String ORDER_LOGISTICS = HOST + "order/logistics";
	public static final String URL_ORDER_LOGISTICS = ORDER_LOGISTICS;
	public static final String VALIDATE_GOODS = HOST + "order/validate";
	public static final String SUBMIT_ORDER = HOST + "order/submit";
	public static final String REFUND_APPLY = HOST + "order/refund";

	/** 支付 */
	public static final String PAY_CONFIG = HOST + "pay/config";
	/**
	 * Both overseas-check names point to the payment config endpoint; there is no separate
	 * overseas path.
	 */
	public static final String CHECK_OVERSEAS = PAY_CONFIG;
	public static final String URL_CHECK_OVERSEAS = PAY_CONFIG;
	public static final String ALIPAY_ORDER = HOST + "pay/alipay/order";
	public static final String ALIPAY_SIGN = HOST + "pay/alipay/sign";
	/** 微信统一下单 */
	public static final String WX_UNIFIED_ORDER = HOST + "pay/unifiedorder";

	/** 意见反馈 */
	public static final String FEEDBACK_SUBMIT = HOST + "feedback/submit";

	/** 首页 */
	public static final String QUERY_GOODS_LIST = HOST + "home/goods";
	public static final String QUERY_BANNER_LIST = HOST + "home/banners";
	public static final String QUERY_FUNCTION_LIST = HOST + "home/functions";
	public static final String QUERY_PROMOTION_LIST = HOST + "home/promotions";
	/** 分类/品牌 */
	public static final String QUERY_CLASSIFY_LIST = HOST + "category/tree";
	/**
	 * The brand screens use two endpoints: brand groups here and the brand list under the
	 * sub-classify name below.
	 */
	public static final String QUERY_BRAND_CLASSIFY_LIST = HOST + "brand/groups";
	public static final String QUERY_SUB_CLASSIFY_LIST = HOST + "brand/list";

	/** 用户 */
	public static final String sendCodeUrl = HOST + "user/sendCode";
	public static final String loginUrl = HOST + "user/login";
	public static final String registerUrl = HOST + "user/register";
	public static final String loginCodeUrl = HOST + "user/loginByCode";
	public static final String modifyPwdUrl = HOST + "user/modifyPwd";
	public static final String pushRegister = HOST + "user/pushRegister";
	public static final String couponList = HOST + "coupon/list";

	/** 身份证 */
	public static final String IDENTITY_LIST = HOST + "identity/list";
	public static final String IDENTITY_ADD = HOST + "identity/add";
	public static final String IDENTITY_DELETE = HOST + "identity/delete";

	/** 版本更新 */
	public static final String UPDATE_CHECK = HOST + "version/check";
	/**
	 * Fixed address of an update package file under HOST.
	 */
	public static final String UPDATE_FILE = HOST + "files/jw-update.apk";

	/** 网页 */
	public static final String USER_PROTOCOL_URL = HOST + "page/protocol.html";
	/**
	 * Same page as USER_PROTOCOL_URL under a second name.
	 */
	public static final String USER_AGREEMENT_URL = USER_PROTOCOL_URL;
	public static final String RETURN_ADDRESS_URL = HOST + "page/return-address.html";
}
