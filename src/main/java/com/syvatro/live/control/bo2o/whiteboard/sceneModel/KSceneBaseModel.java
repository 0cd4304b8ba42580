package com.syvatro.live.control.bo2o.whiteboard.sceneModel;

/**
 * <p>文件描述：1对1场景显示的模型基类<p>
 */
public abstract class KSceneBaseModel {
    /**
     * 最大重试次数，加载资源失败的话最多重试3次
     */
    protected static final int MAX_RETRY_COUNT = 3;

    /**
     * 场景的加载状态监听器
     */
    protected KLoadSceneListener mLoadSceneListener;

    /**
     * 页面加载状态监听
     */
    protected KLoadScenePageListener mLoadScenePageListener;

    /**
     * 场景资源的url
     */
    protected String mResourceUrl;

    /**
     * 场景资源的Id
     */
    protected String mResourceId;

    /**
     * 场景的类型
     */
    protected int mSceneType = 0;

    /**
     * 场景是否已加载
     */
    protected boolean mIsSceneLoaded = false;

    /**
     * 场景的下标
     */
    protected int mSceneIndex = 0;

    /**
     * 场景下页面的个数
     */
    protected int mPageCount = 0;

    /**
     * 场景加载的页码
     */
    protected int mPageIndex = 0;

    /**
     * 构造函数
     */
    protected KSceneBaseModel() {

    }

    /**
     * 获取场景下的页面个数
     *
     * @return 个数
     */
    public int getPageCount() {
        return mPageCount;
    }

    /**
     * 获取场景当前加载中的页面下标
     *
     * @return 要加载页面的下标
     */
    public int getPageIndex() {
        return mPageIndex;
    }

    /**
     * 获取场景下标
     *
     * @return 场景下标
     */
    public int getSceneIndex() {
        return mSceneIndex;
    }

    /**
     * 获取场景类型
     *
     * @return 场景的类型
     */
    public int getSceneType() {
        return mSceneType;
    }

    /**
     * 解析资源URL
     */
    public void initResourceUrl(String resourceId, String orgUrl) {
        // Stored as given. Subclasses may override this to transform the URL, as KImageSceneModel
        // does.
        mResourceId = resourceId;
        mResourceUrl = orgUrl;
    }

    /**
     * 设置场景加载的状态监听器
     *
     * @param listener 监听器
     */
    public void setLoadSceneListener(KLoadSceneListener listener) {
        // Either listener may be null. Subclasses check before every call, and loading still runs
        // without them.
        mLoadSceneListener = listener;
    }

    /**
     * 设置场景页面加载的状态监听
     *
     * @param listener 监听器
     */
    public void setLoadScenePageListener(KLoadScenePageListener listener) {
        mLoadScenePageListener = listener;
    }

    /**
     * 设置场景下页面的个数
     *
     * @param pageCount 页面的个数
     */
    public void setPageCount(int pageCount) {
        // No range check. KImageListSceneModel.loadPage rejects every index until this is set
        // above 0.
        mPageCount = pageCount;
    }

    /**
     * 设置要加载页面的下标
     *
     * @param value 要加载页面的下标
     */
    public void setPageIndex(int value) {
        // No bounds check. nextPage and prevPage step one away from this value.
        mPageIndex = value;
    }

    /**
     * 设置当前场景的下标
     *
     * @param value 场景的下标
     */
    public void setSceneIndex(int value) {
        mSceneIndex = value;
    }

    /**
     * 销毁
     */
    public void destroy() {

    }

    /**
     * 进入场景
     */
    public abstract void enterScene();

    /**
     * 离开场景
     */
    public abstract void leaveScene();

    /**
     * 加载场景下的特定页面
     *
     * @param pageIndex 页码下标
     * @return 返回true表示该方法可用，false表示处理错误
     */
    public abstract boolean loadPage(int pageIndex);

    /**
     * 加载场景
     *
     * @return 场景是否加载成功
     */
    public abstract boolean loadScene();

    /**
     * 加载场景的下一页
     *
     * @return 返回true表示该方法可用，进入下一页的逻辑没有问题，false表示处理错误
     */
    public abstract boolean nextPage();

    /**
     * 加载场景的前一页
     *
     * @return 返回true表示该方法可用，进入前一页的逻辑没有问题，false表示处理错误
     */
    public abstract boolean prevPage();
}
