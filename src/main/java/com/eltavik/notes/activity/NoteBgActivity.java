/*
 * Lets the user pick a note background from two five-column grids, a free set and a VIP set, each
 * with a tick on its selected tile. The "vipimage" preferences key "isvip" records which grid
 * holds the current choice. A click in either grid clears the other grid's index, so at most one
 * tick shows. The stored background (CategoryPrefs.getNoteBg) is either a tile index or an image
 * path. On back, the chosen index is saved unless an image path arrived through onActivityResult.
 */
package com.eltavik.notes.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltavik.notes.R;
import com.eltavik.notes.adapter.VipBgAdapter;
import com.eltavik.notes.utils.DividerGridItemDecoration;
import com.eltavik.notes.utils.PermissionSetting;
import com.eltavik.notes.utils.NoteBgHelper;
import com.eltavik.notes.utils.CategoryPrefs;

import java.util.ArrayList;

public class NoteBgActivity extends AppCompatActivity {
	@BindView(R.id.recycler_note_bg)
	RecyclerView recyclerNoteBg;
	@BindView(R.id.iv_zhuanpan)
	RelativeLayout ivZhuanpan;
	private NoteBgAdapter bgAdapter;
	private VipBgAdapter vipAdapter;
	private RecyclerView vipRecycler;
	/**
	 * Set once an image path result is stored; onBackPressed then leaves that path in place
	 * instead of writing a tile index over it.
	 */
	private boolean hasSelectedImage;
	private NoteBgHelper bgHelper;
	private PermissionSetting permissionSetting;
	/**
	 * Positions into defaultBgs and vipBgs. A value of -1 means that grid shows no tick.
	 */
	int normalBgIndex;
	int vipBgIndex;

	/**
	 * Ten free tiles; bindViewHolder loads positions 0 to 5 with Glide and sets 6 to 9 as view
	 * backgrounds.
	 */
	private int[] defaultBgs = {R.drawable.shape_note_bg_default,
			R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
			R.drawable.shape_note_bg_color_03, R.drawable.shape_note_bg_color_04, R.drawable.shape_note_bg_color_05, R.drawable.shape_note_bg_color_06};

	private int[] vipBgs = {
			R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10,
			R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, R.drawable.bg14, R.drawable.bg15,
			R.drawable.bg16, R.drawable.bg17, R.drawable.bg18, R.drawable.bg19, R.drawable.bg20,
			R.drawable.bg21, R.drawable.bg22, R.drawable.bg23, R.drawable.bg24, R.drawable.bg25,
			R.drawable.bg26, R.drawable.bg27, R.drawable.bg28, R.drawable.bg29, R.drawable.bg30};
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private boolean isVip;
	/**
	 * Request code whose RESULT_OK result carries a picked image path.
	 */
	private final int selectRequestCode = 14;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_bg);
		CategoryPrefs.applyTheme(this);
		ButterKnife.bind(this);
		bgHelper = new NoteBgHelper();
		permissionSetting = new PermissionSetting(this);
		// commit() writes synchronously, so onBackPressed rereads the flag the latest click
		// stored.
		prefs = this.getSharedPreferences("vipimage", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		isVip = prefs.getBoolean("isvip", false);
		if (isVip) {
			normalBgIndex = -1;
		} else {
			vipBgIndex = -1;
		}

		// A value containing "/storage/emulated/0" is an image path and leaves the grid with no
		// tick. Any other value is parsed as a decimal index, and Integer.parseInt throws
		// NumberFormatException for non-numeric text. For example, "3" with isvip false gives
		// normalBgIndex 3 and vipBgIndex -1.
		String bgColorId = CategoryPrefs.getNoteBg();
		if (isVip) {
			if (bgColorId.contains("/storage/emulated/0")) {
				vipBgIndex = -1;
			} else {
				vipBgIndex = Integer.parseInt(bgColorId);
			}
		} else {
			if (bgColorId.contains("/storage/emulated/0")) {
				normalBgIndex = -1;
			} else {
				normalBgIndex = Integer.parseInt(bgColorId);
			}
		}

		// The free grid uses five columns, so its ten tiles fill two rows.
		GridLayoutManager manager = new GridLayoutManager(this, 5);
		recyclerNoteBg.setLayoutManager(manager);
		recyclerNoteBg.setHasFixedSize(true);
		bgAdapter = new NoteBgAdapter(this, defaultBgs, normalBgIndex);
		//RecyclerView Item 的点击事件
		bgAdapter.setOnItemClickListener(new NoteBgAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				vipBgIndex = -1;
				normalBgIndex = position;
				prefsEditor.putBoolean("isvip", false);
				prefsEditor.commit();
				isVip = false;
				bgAdapter.setSelectedIndex(position);
				vipAdapter.setSelectedIndex(vipBgIndex);
				bgAdapter.notifyDataSetChanged();
				vipAdapter.notifyDataSetChanged();
			}
		});
		recyclerNoteBg.setAdapter(bgAdapter);
		recyclerNoteBg.addItemDecoration(new DividerGridItemDecoration(this));

		vipRecycler = findViewById(R.id.recycler_huiyuan);
		GridLayoutManager vipLayoutManager = new GridLayoutManager(this, 5);
		vipRecycler.setLayoutManager(vipLayoutManager);
		vipAdapter = new VipBgAdapter(this, vipBgs, vipBgIndex);
		vipRecycler.setAdapter(vipAdapter);
		vipAdapter.setOnItemClickListener(new VipBgAdapter.OnItemClickListener() {
			// This mirrors the free-grid handler: it clears the free choice, stores isvip true and
			// refreshes both grids.
			@Override
			public void onItemClick(View v, int position) {
				//如果存在非VIP背景则取消选择
				normalBgIndex = -1;
				vipBgIndex = position;
				prefsEditor.putBoolean("isvip", true);
				prefsEditor.commit();
				isVip = true;
				vipAdapter.setSelectedIndex(position);
				bgAdapter.setSelectedIndex(normalBgIndex);
				vipAdapter.notifyDataSetChanged();
				bgAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Both bound views reach this method, but only the back button has an action. A click on
	 * iv_zhuanpan is only reported to the analytics agent.
	 */
	@OnClick({R.id.note_bg_titlebar_iv_back, R.id.iv_zhuanpan})
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
			case R.id.note_bg_titlebar_iv_back:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	/**
	 * Rereads isvip and saves the index from the grid it names. For example, after a click on the
	 * third free tile, "2" is stored. The result is always RESULT_OK.
	 */
	@Override
	public void onBackPressed() {
		prefs = this.getSharedPreferences("vipimage", Context.MODE_PRIVATE);
		isVip = prefs.getBoolean("isvip", false);
		if (!hasSelectedImage) {
			if (isVip) {
				CategoryPrefs.setNoteBg(String.valueOf(vipBgIndex));
			} else {
				CategoryPrefs.setNoteBg(String.valueOf(normalBgIndex));
			}
		}
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picked paths come under "select_result", and only the first one becomes the
		// background.
		if (requestCode == selectRequestCode && resultCode == RESULT_OK) {
			ArrayList<String> imagePathList = data.getStringArrayListExtra("select_result");
			CategoryPrefs.setNoteBg(imagePathList.get(0));
			hasSelectedImage = true;
		}
	}

	/**
	 * Adapter for the free grid. selectedIndex -1 hides every tick; otherwise only the tile at
	 * that position shows one.
	 */
	static class NoteBgAdapter extends RecyclerView.Adapter {
		private Context context;

		interface OnItemClickListener {
			void onItemClick(int position);
		}

		private OnItemClickListener listener;

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindViewHolder((ItemViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return inflateViewHolder(parent, viewType);
		}

		public void setSelectedIndex(int selectedImgIndex) {
			this.selectedIndex = selectedImgIndex;
		}

		public void setOnItemClickListener(OnItemClickListener listener) {
			this.listener = listener;
		}

		private int[] bgResIds;
		private int selectedIndex;

		public NoteBgAdapter(Context context, int[] bgResIds, int coverColorId) {
			this.context = context;
			this.bgResIds = bgResIds;
			this.selectedIndex = coverColorId;
		}

		class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			private ImageView bgImage;
			private ImageView chooseImage;

			public ItemViewHolder(View itemView) {
				super(itemView);
				bgImage = (ImageView) itemView.findViewById(R.id.note_bg_img);
				chooseImage = (ImageView) itemView.findViewById(R.id.note_bg_choose_img);
				bgImage.setOnClickListener(this);
			}

			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				// The layout position goes to the activity's listener, which decides the new
				// selection.
				listener.onItemClick(getLayoutPosition());
			}
		}

		public ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_note_bg_item, parent, false);
			return new ItemViewHolder(view);
		}

		@Override
		public int getItemCount() {
			// A null array yields an empty grid.
			return bgResIds != null ? bgResIds.length : 0;
		}

		public void bindViewHolder(ItemViewHolder holder, int position) {
			// Positions 0 to 5 are image resources loaded into the ImageView through Glide. Later
			// positions are set as the view's background drawable.
			if (position == 0) {
				Glide.with(context)
						.load(Integer.valueOf(this.bgResIds[0]))
						.into(holder.bgImage);
			} else if (position == 1 || position == 2 || position == 3 || position == 4 || position == 5) {
				Glide.with(context)
						.load(Integer.valueOf(this.bgResIds[position]))
						.into(holder.bgImage);
			} else {
				holder.bgImage.setBackground(context.getResources().getDrawable(this.bgResIds[position]));
			}
			if (selectedIndex == -1) {
				holder.chooseImage.setVisibility(View.GONE);
			} else {
				if (this.selectedIndex == position) {
					holder.chooseImage.setVisibility(View.VISIBLE);
				} else {
					holder.chooseImage.setVisibility(View.GONE);
				}
			}
		}
	}
}
