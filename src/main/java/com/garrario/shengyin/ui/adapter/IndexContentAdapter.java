/*
 * Feeds a RecyclerView list whose first row is an ad header, holding a swipeable image pager, dot
 * indicators and a count label. After the header comes one tile per program, or a create-program
 * tile for a negative pid, or a single login prompt row when the user is not logged in.
 * getItemCount and getItemViewType both ask the EventHandle about login, so setEventHandle must
 * run before the list first lays out. onBindViewHolder sizes tiles to about a third of the screen
 * width and forwards clicks on ads, tiles and the login row to the EventHandle. A chain of four
 * guide overlays, each opened when the previous one is dismissed, highlights the record button and
 * the views held in listOne, listEditButOne and listImportButOne.
 */
package com.garrario.shengyin.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.PicAd;
import com.garrario.shengyin.beans.ProgramList;
import com.garrario.shengyin.biz.AdBiz;
import com.garrario.shengyin.holder.GuideInfo;
import com.garrario.shengyin.plugins.xutil.display.DensityUtils;
import com.garrario.shengyin.plugins.xutil.display.ScreenUtils;
import com.garrario.shengyin.ui.abstracts.OnClickLimitListener;
import com.garrario.shengyin.ui.component.RecordComponent;
import com.garrario.shengyin.ui.component.WorkComponent;
import com.garrario.shengyin.ui.component.WorkEditComponent;
import com.garrario.shengyin.ui.component.WorkImportComponent;
import com.garrario.shengyin.ui.widgets.guide.Guide;
import com.garrario.shengyin.ui.widgets.guide.GuideBuilder;
import com.garrario.shengyin.ui.widgets.view.ImageTextButton;
import com.garrario.shengyin.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are keyed by adapter position: position 0 is always the header and any position p above 0
 * maps to programs[p - 1].
 */
public class IndexContentAdapter extends RecyclerView.Adapter {

    private static final String TAG = "IndexContentAdapter";
    private AdBiz adBiz = new AdBiz();
    private Context context;
    private Activity activity;
    private IndexAdAdapter adAdapter;
    private EventHandle eventHandle;
    private List<ProgramList.Program> programs;
    private List<PicAd> picAds;
    /**
     * Guide targets: showWorkGuide, showEditGuide and showImportGuide highlight these three views,
     * so they must be assigned from outside before that step of the guide chain runs.
     */
    public ConstraintLayout listOne = null;
    public ImageView listEditButOne = null;
    public Button listImportButOne = null;
    private ProgramHolder programHolder;
    // type
    private static final int HEAD_TYPE = 0;
    /**
     * Together with HEAD_TYPE above, these codes are returned by getItemViewType and switched on
     * in onCreateViewHolder and onBindViewHolder, so each must stay distinct.
     */
    private static final int PROGRAM_TYPE = 1;
    private static final int CREATE_PROGRAM_TYPE = 2;
    private static final int NO_LOGIN_TYPE = 3;

    /**
     * The Activity serves both as the Context for inflation and image loading and as the host
     * passed to Guide.show. Both lists are kept by reference, so changes made to them elsewhere
     * show up once the adapter is notified.
     */
    public IndexContentAdapter(Activity context, List<ProgramList.Program> programs, List<PicAd> picAds) {
        this.context = context;
        this.activity = context;
        this.programs = programs;
        this.picAds = picAds;

    }

    /**
     * Returns one header plus one row per program, so 3 programs give 4 rows. With no programs, a
     * logged-out user gets 2 rows (header and login prompt), while a logged-in user gets 0 and not
     * even the header shows. Only the empty branch calls eventHandle, which must already be set.
     */
    @Override
    public int getItemCount() {
        if (programs.size() > 0) {
            return programs.size() + 1;
        } else {
            if (!eventHandle.checkLogin()) {
                return 2;
            } else {
                return 0;
            }
        }

    }

    /**
     * The header and the last position return their own position, and every other row returns its
     * program's pid offset by 10000. Example with 3 programs: positions 0 and 3 give 0 and 3, and
     * position 1 with pid 42 gives 10042. RecyclerView consults these ids only when stable ids are
     * enabled.
     */
    @Override
    public long getItemId(int position) {
        Log.e(TAG, "数据IDzhia :" + position);
        Log.e(TAG, "总的数据IDliang  :" + getItemCount());

        //防止id重复，显示问题
        if (position == 0 || position == getItemCount() - 1) {
            return position;
        }
        return programs.get(position - 1).getPid() + 10000;

    }


    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Checked in order: position 0 is the header. When logged out, every other row is the login
     * prompt whatever the programs hold. Otherwise a negative pid marks the create-program tile
     * and any other pid a normal program tile.
     */
    @Override
    public int getItemViewType(int position) {
        //首页
        if (position == 0) {
            return HEAD_TYPE;
        }

        //未登录
        if (!eventHandle.checkLogin()) {
            return NO_LOGIN_TYPE;
        }

        //创建作品
        if (programs.get(position - 1).getPid() < 0) {
            return CREATE_PROGRAM_TYPE;
        }
        //作品列表
        return PROGRAM_TYPE;
    }

    /**
     * Each type code from getItemViewType has its own layout and holder. The create and login
     * holders attach their click listeners in their constructors, because those listeners need no
     * position data.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case HEAD_TYPE:
                holder = new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.index_ad, parent, false));
                break;
            case PROGRAM_TYPE:
                holder = new ProgramHolder(LayoutInflater.from(context).inflate(R.layout.index_program_item, parent, false));
                break;
            case CREATE_PROGRAM_TYPE:
                holder = new CreateProgramHolder(LayoutInflater.from(context).inflate(R.layout.create_but_program, parent, false));

                break;
            case NO_LOGIN_TYPE:
                holder = new NoLoginHolder(LayoutInflater.from(context).inflate(R.layout.index_no_login, parent, false));
                break;
        }
        return holder;
    }

    private int countNum = 0;
    /**
     * Count shown in the header label; setProgramNum stores it, and it appears only the next time
     * the header row is bound.
     */
    private int programNum = 0;

    /**
     * Dispatches on the holder's view type. The header is rebuilt from picAds on every bind, and
     * program and create tiles are resized from the current screen width each time. The login row
     * needs no per-position data.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Log.e(TAG, "position值：" + position);
        if (viewHolder.getItemViewType() == HEAD_TYPE) {
            HeaderHolder headerHolder = (HeaderHolder) viewHolder;
            List<ImageView> adImages = new ArrayList<>();
            // Clearing the old dots first keeps a rebind from appending a second set of
            // indicators.
            headerHolder.adDot.removeAllViews();
            for (int i = 0; i < picAds.size(); i++) {
                ImageView imageView = new ImageView(context);


                imageView.setTag(i);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A copy of the loop index that the listener can capture; clickAdPic receives the
                // ad's index in picAds.
                int finalI = i;
                // Passes 1000 ms to OnClickLimitListener; clicks that it routes to the empty
                // onFrequently do nothing.
                imageView.setOnClickListener(new OnClickLimitListener(1000L) {
                    @Override
                    public void onTriggerClick(View v) {
                        eventHandle.clickAdPic(finalI);
                    }


                    @Override
                    public void onFrequently(View v) {

                    }
                });
                // Each image fills its pager page. Glide then loads the ad URL with a center crop
                // followed by 10 dp rounded corners, applied in that order by MultiTransformation.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                //广告图片
                Glide.with(context)
                        .load(picAds.get(i).getAUrl())
                        .apply(new RequestOptions()
                                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(Tools.dpToPx(10)))))
                        .into(imageView);


                adImages.add(imageView);

                // One dot per ad, 6 dp square, with a 6 dp gap before every dot but the first. All
                // dots start disabled, and the enabled flag marks the dot of the current page.
                View dot = new View(context);
                dot.setBackgroundResource(R.drawable.image_switch_dot_background);
                dot.setEnabled(false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Tools.dpToPx(6), Tools.dpToPx(6));
                if (i != 0)
                    layoutParams.leftMargin = Tools.dpToPx(6);
                headerHolder.adDot.addView(dot, layoutParams);

            }
            // A first dot exists only when picAds is non-empty, and then dot 0 is enabled to match
            // pager page 0. With no ads, the pager's adapter is removed so pages from an earlier
            // bind disappear.
            if (headerHolder.adDot.getChildAt(0) != null) {
                headerHolder.adDot.getChildAt(0).setEnabled(true);

                // A fresh IndexAdAdapter is built on each bind and replaces the one kept in
                // adAdapter.
                adAdapter = new IndexAdAdapter(context, adImages);
                headerHolder.viewPager.setAdapter(adAdapter);


                // Removing the old listeners before adding the new one stops rebinds from stacking
                // listeners that still toggle the dots of an earlier bind.
                headerHolder.viewPager.clearOnPageChangeListeners();
                headerHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // Index of the currently enabled dot; it starts at 0 to match the dot enabled
                    // above.
                    private int mNum = 0;

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    // Moves the highlight: going from page 0 to page 2 disables dot 0, enables dot
                    // 2 and stores 2. Pages and dots match one to one because both come from the
                    // same loop over picAds.
                    @Override
                    public void onPageSelected(int position) {
                        headerHolder.adDot.getChildAt(mNum).setEnabled(false);
                        headerHolder.adDot.getChildAt(position).setEnabled(true);
                        mNum = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                adAdapter.notifyDataSetChanged();
            } else {
                headerHolder.viewPager.setAdapter(null);
            }
            // Wraps the count in full-width parentheses, so 5 shows as （5）.
            headerHolder.programNum.setText("（" + programNum + "）");
        }
        Log.e(TAG, "work size:" + programs.size());


        if (viewHolder.getItemViewType() == PROGRAM_TYPE) {
            //Program holder
            final ProgramList.Program program = programs.get(position - 1);

            // Tile width is a third of the screen minus 6.08 dp. On a 1080 px screen at density 3
            // that is 360 minus about 18, roughly 342 px.
            int w = ScreenUtils.getScreenWidth() / 3 - DensityUtils.dip2px(6.08f);
            ConstraintLayout.LayoutParams constraintLayout_layoutParams = new ConstraintLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            Log.e(TAG, "levemargin:" + program.getBigMargin());
            ProgramHolder programHolder = (ProgramHolder) viewHolder;

            // Recycled holders keep their earlier line settings, so both branches set them. A
            // bigMargin of 1 restores the line limits read from the layout in ProgramHolder, and
            // any other value forces a single line.
            if (program.getBigMargin() != 1) {
                programHolder.tvProgramName.setLines(1);
            } else {
                programHolder.tvProgramName.setMinLines(programHolder.defaultMinLines);
                programHolder.tvProgramName.setMaxLines(programHolder.defaultMaxLines);
            }
            // Fresh params with a 14 dp bottom margin are built on every bind and replace whatever
            // the layout or an earlier bind set.
            constraintLayout_layoutParams.bottomMargin = DensityUtils.dip2px(14f);
            programHolder.constraintLayout.setLayoutParams(constraintLayout_layoutParams);

            ConstraintLayout.LayoutParams coverLayoutParams = (ConstraintLayout.LayoutParams) programHolder.programCover.getLayoutParams();
            // The cover is a square 10.56 dp narrower than the tile. Continuing the example, each
            // side is about 342 - 32 = 310 px, and the name text below gets the same width.
            int a = constraintLayout_layoutParams.width - DensityUtils.dip2px(10.56f);
            coverLayoutParams.width = a;
            coverLayoutParams.height = a;
            programHolder.programCover.setLayoutParams(coverLayoutParams);



            // A pid of 0 is drawn as private, with the closed eye here and the private icon as
            // cover below; any other pid gets the open eye.
            if (program.getPid() == 0) {
                Glide.with(context).load(context.getDrawable(R.drawable.close_eye)).into(programHolder.ivEye);
            } else {
                Glide.with(context).load(context.getDrawable(R.drawable.open_eye)).into(programHolder.ivEye);
            }

            programHolder.tvWorkNum.setText(program.getWorkNum() + "");
            // A non-empty cover path is appended to a fixed base address. An empty one clears the
            // ImageView, so a recycled holder does not keep the previous program's cover.
            if (program.getPid() == 0) {
                Glide.with(context).load(context.getDrawable(R.drawable.private_icon)).into(programHolder.programCover);
            } else if (!program.getCover().isEmpty()) {
                Glide.with(context).load("http://media-storage.example/" + program.getCover()).into(programHolder.programCover);
            } else {
                Glide.with(context).clear(programHolder.programCover);
            }
            programHolder.tvProgramName.setWidth(a);
            programHolder.tvProgramName.setPadding(0, 0, 0, 0);

            String programName = program.getName();
            programHolder.tvProgramName.setText(programName);

            // Set on every bind so that the listener captures this position's program;
            // clickProgram receives its pid.
            programHolder.constraintLayout.setOnClickListener(new OnClickLimitListener(1000) {
                @Override
                public void onTriggerClick(View v) {
                    eventHandle.clickProgram(program.getPid());
                }

                @Override
                public void onFrequently(View v) {

                }
            });
        }


        //创建作品
        if (viewHolder.getItemViewType() == CREATE_PROGRAM_TYPE) {

            CreateProgramHolder createProgramHolder = (CreateProgramHolder) viewHolder;

            // Same sizing as the program tiles, so the create tile lines up with them: tile width
            // from the screen width and a background square 10.56 dp narrower.
            int w = ScreenUtils.getScreenWidth() / 3 - DensityUtils.dip2px(6.08f);
            ConstraintLayout.LayoutParams constraintLayout_layoutParams = new ConstraintLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            constraintLayout_layoutParams.bottomMargin = DensityUtils.dip2px(14f);
            createProgramHolder.constraintLayout.setLayoutParams(constraintLayout_layoutParams);

            ViewGroup.LayoutParams bgViewParam = createProgramHolder.bgView.getLayoutParams();
            int a = constraintLayout_layoutParams.width - DensityUtils.dip2px(10.56f);
            bgViewParam.width = a;
            bgViewParam.height = a;
            createProgramHolder.bgView.setLayoutParams(bgViewParam);


        }
        if (viewHolder.getItemViewType() == NO_LOGIN_TYPE) {

        }
    }

    /**
     * Only stores the count; the header row has to be rebound before the label changes.
     */
    public void setProgramNum(int programNum) {
        this.programNum = programNum;
    }

    /**
     * First of four chained guides. It highlights the record button with a 25 dp corner and 7 dp
     * padding at alpha 125, and its onDismiss starts showWorkGuide. Each later guide likewise
     * opens the next when dismissed, giving the order record, work, edit, import.
     */
    private void showRecordGuide(ImageTextButton recordButton) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(recordButton)
                .setAlpha(125)
                .setHighTargetCorner(Tools.dpToPx(25))
                .setHighTargetPadding(Tools.dpToPx(7));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                Log.e(TAG, "121");
            }

            @Override
            public void onDismiss() {
                showWorkGuide();
            }
        });
        builder.addComponent(new RecordComponent());
        Guide guide = builder.createGuide();
        guide.show(activity);

    }

    /**
     * Highlights listOne, which must be assigned by now, with 10 dp padding on the left, right and
     * top and none at the bottom. Touches outside are turned off, and dismissal opens the edit
     * guide.
     */
    private void showWorkGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(listOne)
                .setAlpha(125)
                .setHighTargetCorner(20)
                .setHighTargetPaddingLeft(Tools.dpToPx(10))
                .setHighTargetPaddingRight(Tools.dpToPx(10))
                .setHighTargetPaddingTop(Tools.dpToPx(10))
                .setHighTargetPaddingBottom(0)
                .setOverlayTarget(false) // 引导的进度是否和目标重叠。
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showEditGuide();
            }
        });
        builder.addComponent(new WorkComponent());

        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(activity);
    }

    /**
     * Highlights listEditButOne with 12 dp padding and graph style 1, then hands over to
     * showImportGuide on dismissal.
     */
    private void showEditGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(listEditButOne)
                .setAlpha(125)
                .setHighTargetPadding(Tools.dpToPx(12))
                .setHighTargetGraphStyle(1);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showImportGuide();
            }
        });
        builder.addComponent(new WorkEditComponent());

        Guide guide = builder.createGuide();
        guide.show(activity);
    }

    /**
     * Last guide in the chain. It sets the index-guide flag in the GuideInfo singleton before
     * showing, so the flag is set even if this guide is never dismissed. Dismissing it starts
     * nothing further.
     */
    private void showImportGuide() {
        GuideInfo.getInstance().setIndexGuide(true);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(listImportButOne)
                .setAlpha(125)
                .setHighTargetCorner(Tools.dpToPx(25))
                .setHighTargetPadding(Tools.dpToPx(7));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        builder.addComponent(new WorkImportComponent());

        Guide guide = builder.createGuide();
        guide.show(activity);
    }


    /**
     * Must be called before the RecyclerView asks for counts or view types, since getItemCount and
     * getItemViewType may dereference eventHandle.
     */
    public void setEventHandle(IndexContentAdapter.EventHandle eventHandle) {
        this.eventHandle = eventHandle;
    }

    /**
     * Callbacks to the host: checkLogin decides which rows appear, and the others receive clicks.
     * clickProgram gets a program pid and clickAdPic an index into picAds.
     */
    public interface EventHandle {
        boolean checkLogin();

        void jumpLogin();

        void createProgram();

        void clickProgram(int program);

        void clickAdPic(int i);
    }

    /**
     * Views of the header row; onBindViewHolder fills the pager, the dot strip and the count
     * label.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout headerBox;
        public ViewPager viewPager;
        public LinearLayout adDot;
        public TextView programNum;
        public ImageTextButton record;
        public HeaderHolder(View headerView) {
            super(headerView);
            headerBox = headerView.findViewById(R.id.index_ad_box);
            viewPager = headerView.findViewById(R.id.indexViewPagerAd);
            adDot = headerView.findViewById(R.id.adDot);
            programNum = headerView.findViewById(R.id.program_num);
        }
    }

    public class ProgramHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout constraintLayout;
        public TextView tvProgramName;
        public TextView tvWorkNum;
        public ImageView programCover;
        public ImageView ivEye;
        /**
         * Line limits as inflated from the layout, read once so that bindings can restore them
         * after forcing a single line.
         */
        private int defaultMinLines;
        private int defaultMaxLines;

        public ProgramHolder(View programView) {
            super(programView);
            constraintLayout = programView.findViewById(R.id.item_program);
            programCover = programView.findViewById(R.id.program_cover);
            ivEye = programView.findViewById(R.id.iv_eye);
            tvWorkNum = programView.findViewById(R.id.tv_work_num);
            tvProgramName = programView.findViewById(R.id.program_name);
            defaultMinLines = tvProgramName.getMinLines();
            defaultMaxLines = tvProgramName.getMaxLines();
        }
    }

    public class CreateProgramHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout constraintLayout;
        public View bgView;

        public CreateProgramHolder(View createView) {
            super(createView);
            constraintLayout = createView.findViewById(R.id.create_program);
            bgView = createView.findViewById(R.id.create_program_bg);
            // Bound once here because creating a program needs no position data; clicks reach
            // createProgram through OnClickLimitListener with 1000.
            constraintLayout.setOnClickListener(new OnClickLimitListener(1000) {
                @Override
                public void onTriggerClick(View v) {
                    eventHandle.createProgram();
                }

                @Override
                public void onFrequently(View v) {

                }
            });
        }
    }

    public class NoLoginHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout constraintLayout;

        public NoLoginHolder(View loginView) {
            super(loginView);
            constraintLayout = loginView.findViewById(R.id.index_no_login_box);
            // Unlike the other rows this uses a plain OnClickListener, so every click calls
            // jumpLogin.
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventHandle.jumpLogin();
                }
            });

        }

    }

}
