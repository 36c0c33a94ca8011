/*
 * Shows one course's page in an X5WebView and lets the user collect the course. initData reads the
 * course id from the intent, loads the page with that id and userId, then asks the server whether
 * the course is already collected. That reply and a successful submitCollect both set collected
 * and change the tvJoin label, and once collected is set, further taps send nothing. The page can
 * open full-screen video through the chrome client; that view is held in customView, put back into
 * full screen on resume and removed on destroy. Page scripts also call back into the activity
 * through the bridge named android.
 */
package com.elnetra.study.ui.activity.learn.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.js.WebJavaScriptFunction;
import com.elnetra.study.model.BaseBean;
import com.elnetra.study.model.bean.IsCollectBean;
import com.elnetra.study.model.data.CollectData;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.ui.activity.book.KnowledgeHomeActivity;
import com.elnetra.study.ui.activity.book.LearnDataActivity;
import com.elnetra.study.widget.x5.X5WebView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailActivity extends BaseActivity {

    @BindView(R.id.mWebview)
    protected X5WebView mWebview;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    /**
     * Course id from the launching intent's id extra; read by the page URL and by both collect
     * requests.
     */
    String courseId;
    /**
     * Once true it is never reset, so joinCourse stops sending submits for the rest of this
     * screen's life.
     */
    boolean collected;

    /**
     * Posts CollectData(userId, 2, courseId) as a JSON body built by Gson; collected and the label
     * change only inside onDataLoaded, so until a reply arrives the button still sends on each
     * tap.
     */
    private void submitCollect() {
        //ztpx-collectino/submit
        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        CollectData data = new CollectData(userId, 2, courseId);
        String json = new Gson().toJson(data);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE, json);
        PostRequest<BaseBean> postRequest = OkGo.post("https://learning.example/ztpxApi/ztpx-collectino/submit");
        postRequest.upRequestBody(requestBody);
        postRequest.execute(new BaseJsonCallback<BaseBean>(this, BaseBean.class) {
            @Override
            public void onDataLoaded(BaseBean o) {
                collected = true;
                tvJoin.setText("收藏成功");
            }
        });

    }

    /**
     * Sends studentId and id; a data value of 2 is the only case treated as already collected, and
     * any other value leaves the default state in place.
     */
    private void loadCollectStatus() {
        Request request = OkGo.get("https://learning.example/ztpxApi/ztpx-collectino/isCollection");
        request.params("studentId", userId, new boolean[0]);
        request.params("id", courseId, new boolean[0]);
        request.execute(new BaseJsonCallback<IsCollectBean>(this, IsCollectBean.class) {
                    @Override
                    public void onDataLoaded(IsCollectBean bean) {
                        if (bean.getData() == 2) {
                            collected = true;
                            tvJoin.setText("收藏成功");
                        }
                    }
                });
    }

    @OnClick(R.id.ib_back)
    public void back(View view) {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // Must come first, because both the URL and loadCollectStatus read courseId.
        courseId = getIntent().getStringExtra("id");
        String url = "http://203.0.113.10:7779/pages/curriculum/index?id=" + courseId + "&studentId=" + userId;
        mWebview.loadUrl(url);
        Log.e("courseDeatil",url);
        loadCollectStatus();
    }

    @OnClick(R.id.tv_join)
    public void joinCourse(View view) {
        // Skips the request when the course is already known to be collected.
        if (!collected) {
            submitCollect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebview.onResume();
        // Re-applies the full-screen settings for a video still showing, so coming back to the
        // screen keeps it landscape with the top bar hidden.
        if (customView!=null){
            enterFullScreen(customView);
        }
    }

    /**
     * Full-screen video view added to the window by onShowCustomView; null while no video is full
     * screen, which onResume and onDestroy check.
     */
    private View customView;
    /**
     * Taken in initViews; customView is added to and removed from the window through it rather
     * than through the layout.
     */
    private WindowManager windowManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A video still in full screen leaves with the screen.
        if (customView != null) {
            windowManager.removeViewImmediate(customView);
        }
    }

    @OnClick(R.id.ib_knowledge)
    public void toKnowledge(View view) {
        startActivity(new Intent(this, KnowledgeHomeActivity.class));
    }

    /**
     * Entry point that puts the id extra initData later reads.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("id", id);

        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        windowManager = getWindowManager();
        // The video view is added straight to the window above the layout; hiding it removes that
        // view, unlocks orientation and shows the top bar again.
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                WindowManager.LayoutParams p = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION);
                CourseDetailActivity.this.windowManager.addView(view, p);
                CourseDetailActivity.this.enterFullScreen(view);
                CourseDetailActivity.this.customView = view;
            }

            @Override
            public void onHideCustomView() {
                // Undoes onShowCustomView: remove the view, clear the reference so onResume and
                // onDestroy skip it, then restore orientation and the top bar.
                windowManager.removeViewImmediate(customView);
                customView = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                rlTop.setVisibility(View.VISIBLE);
            }
        });
        // Overrides two bridge calls: back also finishes this screen, and learnData reads id from
        // its JSON argument and opens LearnDataActivity with it.
        mWebview.addJavascriptInterface(new WebJavaScriptFunction(this) {
            @Override
            @JavascriptInterface
            public void back(String data) {
                super.back(data);
                CourseDetailActivity.this.finish();
            }

            @Override
            @JavascriptInterface
            public void learnData(String data) {
                try {
                    // A missing id still opens LearnDataActivity with optString's default; data
                    // that fails to parse is only printed, and nothing opens.
                    String id = new JSONObject(data).optString("id");
                    LearnDataActivity.startWithId(CourseDetailActivity.this, id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "android");
    }


    @SuppressLint("SourceLockedOrientationActivity")
    private void enterFullScreen(View view) {
        rlTop.setVisibility(View.GONE);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        CourseDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }
}
