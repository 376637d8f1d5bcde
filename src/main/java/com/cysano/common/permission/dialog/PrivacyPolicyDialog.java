/*
 * Non-cancelable privacy consent dialog. onCreate inflates its layout, fills a RecyclerView with
 * the PermissionItem list given through setPermissions, and sets a message built from the app
 * label with two tappable link phrases. It then sizes the window and centres it. Listeners for the
 * links and for the agree and disagree buttons are stored by setters and read when clicked. Agree
 * dismisses and notifies at once, while disagree needs two taps: the first switches the dialog
 * into a shorter warning state. Because the permission list is read in onCreate, setPermissions
 * must be called before show.
 */
package com.cysano.common.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.cysano.adadapter.utils.DensityUtil;
import com.cysano.adadapter.utils.ScreenUtil;
import com.cysano.common.R;
import com.cysano.common.permission.model.PermissionItem;

import java.util.List;

public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {
    private static final String tag = ApplyPermissionDialog.class.getCanonicalName();

    public PrivacyPolicyDialog(@NonNull Context context) {
        super(context, R.style.RateDialogTheme);
    }


    private TextView messageView;
    private TextView messageBottomView;
    private TextView disagreeButton;
    private TextView agreeButton;
    private LinkClickListener policyListener;
    private LinkClickListener protocolListener;
    private View.OnClickListener agreeListener;
    private View.OnClickListener disagreeListener;
    private RecyclerView permissionList;
    private List<PermissionItem> permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_layout);

        // Back-press and outside taps are both disabled, so the user has to answer through the
        // buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        messageView = findViewById(R.id.message);
        messageBottomView = findViewById(R.id.messageBottom);
        disagreeButton = findViewById(R.id.disagree);
        agreeButton = findViewById(R.id.agree);

        // The adapter takes the permissions reference held at this moment, so a later
        // setPermissions call does not reach the list that is already shown.
        setupPermissionList();

        disagreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);

        setupTexts();

        setWindowLayout();

    }

    private void setupPermissionList() {
        permissionList = findViewById(R.id.permissionRv);
        PermissionAdapter adapter = new PermissionAdapter();
        adapter.permissions = permissions;

        permissionList.setLayoutManager(new LinearLayoutManager(getContext()));
        permissionList.setAdapter(adapter);
    }

    private void setupTexts() {
        String appName = getAppName(getContext());
        // The app label from getAppName is formatted into the tips_message resource; the label can
        // be null when the package lookup fails.
        String message = getContext().getString(R.string.tips_message, appName);
        messageView.setText("" + message);

        messageBottomView.setText("" + getContext().getString(R.string.tips_message2, appName));

        //超连接设置
        Link protocolLink = new Link(getContext().getString(R.string.protocol))
                .setTextColor(Color.parseColor("#43A5FF"))
                .setTextColorOfHighlightedLink(Color.parseColor("#0D3D0C"))
                .setHighlightAlpha(0.4f)
                .setUnderlined(true)
                .setBold(true)
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        // The listener is read at click time, so setProtocolListener can also be
                        // called after the dialog is shown.
                        if (protocolListener != null) {
                            protocolListener.onClick(clickedText);
                        }
                    }
                });


        Link policyLink = new Link(getContext().getString(R.string.prolicy))
                .setTextColor(Color.parseColor("#43A5FF"))
                .setTextColorOfHighlightedLink(Color.parseColor("#0D3D0C"))
                .setHighlightAlpha(0.4f)
                .setUnderlined(true)
                .setBold(true)
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        if (policyListener != null) {
                            policyListener.onClick(clickedText);
                        }
                    }
                });

        // Links are added to messageView only, not to messageBottomView. Any later setText on
        // messageView, such as the one made by the first disagree tap, replaces the text and drops
        // these link spans.
        LinkBuilder.Companion.on(messageView)
                .addLink(protocolLink)
                .addLink(policyLink)
                .build();


    }


    public void setPolicyListener(LinkClickListener listener) {
        this.policyListener = listener;
    }

    public void setProtocolListener(LinkClickListener listener) {
        this.protocolListener = listener;
    }

    public void setDisagreeListener(View.OnClickListener listener) {
        this.disagreeListener = listener;
    }

    public void setAgreeListener(View.OnClickListener listener) {
        this.agreeListener = listener;
    }

    /**
     * Stays true once it is set; nothing in the dialog returns it to the first state.
     */
    private boolean disagreeClicked;

    @Override
    public void onClick(View v) {
        // The first disagree tap sets disagreeClicked, swaps in the warning text and the exit
        // label, and hides the list and the bottom message. The second tap dismisses and then
        // calls the listener. With no disagreeListener set, the button does nothing.
        if (v.getId() == R.id.disagree && disagreeListener != null) {
            if (disagreeClicked) {
                this.dismiss();
                disagreeListener.onClick(v);
            } else {
                disagreeClicked = true;
                messageView.setText(getContext().getString(R.string.tips_message1));
                disagreeButton.setText(getContext().getString(R.string.disagree_exit));
                permissionList.setVisibility(View.GONE);
                messageBottomView.setVisibility(View.GONE);
            }
        }

        if (v.getId() == R.id.agree && agreeListener != null) {
            // Dismiss comes before the callback, so the listener runs with the dialog already
            // closing.
            this.dismiss();
            agreeListener.onClick(v);
        }
    }

    public interface LinkClickListener {
        void onClick(String clickedText);
    }

    public void setPermissions(List<PermissionItem> permissions) {
        this.permissions = permissions;
    }


    public void setWindowLayout() {
        Window window = getWindow();

        if (null != window) {
            // 设置无padding
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is the screen width from ScreenUtil minus DensityUtil.dp2px(80f); the height
            // follows the content.
            lp.width = ScreenUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(80f, getContext());

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Gravity is set both in the params and afterwards through setGravity, which writes
            // the same value into the window attributes.
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            // 设置dialog居中
            window.setGravity(Gravity.CENTER);
            // 设置动画
            window.setWindowAnimations(R.style.Animation_Bottom);
        }
    }


    /**
     * Returns the application label, a string resource or plain text. Returns null when the
     * lookup fails.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



    /**
     * Adapter over the list handed over in setupPermissionList, with one row per PermissionItem
     * showing its name and message.
     */
    class PermissionAdapter extends RecyclerView.Adapter {
        private List<PermissionItem> permissions;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((PermissionViewHolder) viewHolder, i);
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return createItemView(viewGroup, i);
        }


        @NonNull
        public PermissionViewHolder createItemView(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches rows itself.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.permission_item_layout, parent, false);
            return new PermissionViewHolder(v);
        }

        public void bindItem(@NonNull PermissionViewHolder holder, final int position) {
            if (this.permissions == null) {
                Toast.makeText(getContext(), "权限设置为空", Toast.LENGTH_SHORT).show();
                return;
            }
            PermissionItem permission = permissions.get(position);
            holder.messageView.setText(permission.message);
            holder.nameView.setText(permission.name);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows no rows.
            return this.permissions == null ? 0 : this.permissions.size();
        }

        class PermissionViewHolder extends RecyclerView.ViewHolder {

            private TextView messageView;
            private TextView nameView;


            public PermissionViewHolder(View view) {
                super(view);
                // The two text views are looked up once per holder and reused each time the row is
                // rebound.
                messageView = view.findViewById(R.id.permissionMessage);
                nameView = view.findViewById(R.id.permissionName);
            }

        }

    }

}
