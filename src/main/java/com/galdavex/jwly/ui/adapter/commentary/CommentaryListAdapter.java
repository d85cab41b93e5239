/*
 * Binds a feed of CommentaryListBean.DataBean posts, each showing author details, content, a like
 * count and either a picture grid or one muted, looping video. The grid is drawn by a
 * PictureAdapter owned by each holder. Only the row at playingPosition builds an ExoPlayer. When
 * that player is ready it becomes the static currentPlayer, which is shared by every instance of
 * this adapter, and any earlier shared player is stopped and released. setLike changes a bean and
 * sends a "refresh" payload, which the partial bind turns into an icon and count redraw.
 * releasePlayers frees the players of every holder created so far.
 */
package com.galdavex.jwly.ui.adapter.commentary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.CommentaryListBean;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentaryListAdapter extends RecyclerView.Adapter<CommentaryListAdapter.MyHolder> {
    public List list = new ArrayList();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Starts at 0, so the first row plays if it is a video. Becomes -1 after a like tap on a
     * paused player, and then no row matches.
     */
    private int playingPosition = 0;
    /**
     * When it equals 2, each full bind hides the row's button.
     */
    private int page = 0;
    /**
     * While true, each full bind ends by detaching the player from the row's PlayerView. It stays
     * true until setRefresh(false) is called.
     */
    private boolean refresh = false;
    /**
     * Static, so one playing player is shared across all adapter instances. It is null when
     * nothing has reached the ready state or after a release.
     */
    private static SimpleExoPlayer currentPlayer;
    /**
     * Every holder made, so releasePlayers also reaches a player that is not the shared one yet.
     */
    private final List<MyHolder> holders = new ArrayList<>();


    public CommentaryListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list itself, so later addList calls add into that same list. No notify is
     * sent here.
     */
    public void setList(List list) {
        if (list == null) {
            list = new ArrayList();
        }
        this.list = list;
    }

    /**
     * Appends to the current list, treating null as empty. The caller must notify the adapter of
     * the inserted range.
     */
    public void addList(List list) {
        if (list == null) {
            list = new ArrayList();
        }
        this.list.addAll(list);
    }

    /**
     * Sets refresh and rebinds every row, so each visible PlayerView loses its player.
     */
    public void refreshData() {
        refresh = true;
        notifyDataSetChanged();
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @NonNull
    @Override//这个view就是条目的的item
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commentary_list, parent, false);
        MyHolder holder = new MyHolder(view);
        holders.add(holder);
        return holder;
    }

    /**
     * An empty payload does one full bind. A non-empty one only redraws the like icon and count,
     * and only when its first element's string is "refresh", so a playing video is left alone.
     */
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position, @NonNull List<Object> payloads) {
        CommentaryListBean.DataBean bean = (CommentaryListBean.DataBean) list.get(position);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if ("refresh".equals(payloads.get(0).toString())) {
                if (bean.isLike()) {
                    holder.zan.setImageResource(R.drawable.ic_like_true);
                } else {
                    holder.zan.setImageResource(R.drawable.ic_like_false2);
                }
                holder.zanNum.setText(bean.getLikeSum() + "");
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        //在这里设置每个子控件
        CommentaryListBean.DataBean bean = (CommentaryListBean.DataBean) list.get(position);
        ImageUtils.setImage(mContext, bean.getUserAvatar(), holder.headImg);

        // A non-empty friend remark takes precedence over the user's nickname.
        if (StringUtils.isEmpty(bean.getFriendRemark())) {
            holder.name.setText(bean.getUserNick());
        } else {
            holder.name.setText(bean.getFriendRemark());
        }
        if (bean.getVipLevel() > 0) {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.vipcolor));
        } else {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.black11));

        }
        holder.zanNum.setText(bean.getLikeSum() + "");
        holder.content.setText(bean.getContent());
        holder.time.setText(TimeUtils.getIntervalDay(bean.getCreatedAt()));
        // The age is computed from the birthday string. An empty birthday leaves the field blank.
        if (!StringUtils.isEmpty(bean.getUserBirthday())) {
            holder.year.setText(TimeUtils.calculateAge(bean.getUserBirthday()) + "");
        } else {
            holder.year.setText("");
        }
        // Only a gender equal to the fixed literal gets ic_boy and radius_100_color7a8. Any other
        // value, including an empty one, gets ic_girl and radius_100_main.
        if (!StringUtils.isEmpty(bean.getUserGender()) && bean.getUserGender().equals("男")) {
            holder.gender.setImageResource(R.drawable.ic_boy);
            holder.gender_ll.setBackgroundResource(R.drawable.radius_100_color7a8);
        } else {
            holder.gender.setImageResource(R.drawable.ic_girl);
            holder.gender_ll.setBackgroundResource(R.drawable.radius_100_main);
        }

        if (bean.isLike()) {
            holder.zan.setImageResource(R.drawable.ic_like_true);
        } else {
            holder.zan.setImageResource(R.drawable.ic_like_false2);
        }
        if (page != 2) {
            holder.button.setVisibility(View.VISIBLE);
        } else {
            holder.button.setVisibility(View.GONE);
        }
        // The first media entry decides the row: type "1" means a picture grid, anything else a
        // video. An empty list hides both, and the list must not be null. A row that is no video
        // row drops the player its holder may still own from an earlier video row.
        if (bean.getAppMomentsMediaDOList().size() > 0) {
            if (bean.getAppMomentsMediaDOList().get(0).getMediaType().equals("1")) {
                holder.playerViewll.setVisibility(View.GONE);
                holder.recyclerView.setVisibility(View.VISIBLE);
                // The column count follows the picture count: 5 or more pictures give 3 columns, 2
                // to 4 give 2 columns, and 1 gives 1 column. These thresholds match the ones
                // PictureAdapter uses to choose its layout.
                if (bean.getAppMomentsMediaDOList().size() > 4) {
                    holder.gridLayoutManager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false);
                } else if (bean.getAppMomentsMediaDOList().size() > 1) {
                    holder.gridLayoutManager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
                } else {
                    holder.gridLayoutManager = new GridLayoutManager(mContext, 1, LinearLayoutManager.VERTICAL, false);
                }

                holder.recyclerView.setLayoutManager(holder.gridLayoutManager);
                holder.recyclerView.setAdapter(holder.pictureAdapter);
                // The nested adapter gets only the media URLs, in list order.
                List lis = new ArrayList();
                for (int i = 0; i < bean.getAppMomentsMediaDOList().size(); i++) {
                    lis.add(bean.getAppMomentsMediaDOList().get(i).getMediaUrl());
                }
                holder.pictureAdapter.setList(lis);
                holder.pictureAdapter.notifyDataSetChanged();
                // Reports both the row position and the tapped picture's index within the grid.
                holder.pictureAdapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClickPic(view, position, pos);
                        }
                    }
                });
                // A picture row drops its own player and then stops and releases whatever player
                // is shared at that moment, even one that belongs to another row.
                releasePlayer(holder);
                if (currentPlayer != null) {
                    currentPlayer.stop();
                    currentPlayer.release();
                    currentPlayer = null;
                }
            } else {
                holder.playerViewll.setVisibility(View.VISIBLE);
                // With no context the bind stops here, before the click listeners are set.
                if (mContext == null) {
                    return;
                }
                // Only the playing row builds a player. Until it is ready, the first media URL is
                // shown in img as a cover, and releasePlayer runs first so a rebind does not leave
                // an older player behind.
                if (position == playingPosition) {
                    holder.playerView.setVisibility(View.GONE);
                    holder.recyclerView.setVisibility(View.GONE);
                    ImageUtils.setImage(mContext, bean.getAppMomentsMediaDOList().get(0).getMediaUrl(), holder.img);
                    holder.imgll.setVisibility(View.VISIBLE);
                    releasePlayer(holder);
                    holder.player = new SimpleExoPlayer.Builder(mContext).build();
                    holder.player.setVolume(0);
                    holder.player.setRepeatMode(Player.REPEAT_MODE_ALL);
                    holder.playerView.setPlayer(holder.player);
                    holder.player.setMediaItem(MediaItem.fromUri(Uri.parse(bean.getAppMomentsMediaDOList().get(0).getMediaUrl())));
                    holder.player.prepare();
                    // On READY the cover is swapped for the player view. The isPlaying check stops
                    // a later READY, such as one in repeat mode, from adopting and restarting the
                    // player again. A different shared player is stopped and released before this
                    // one takes its place.
                    holder.player.addListener(new Player.Listener() {
                        @Override
                        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                            Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
                            if (playbackState == Player.STATE_READY) {
                                //更换显示
                                holder.playerView.setVisibility(View.VISIBLE);
                                holder.recyclerView.setVisibility(View.GONE);
                                holder.imgll.setVisibility(View.GONE);
                                if (!holder.player.isPlaying()) {
                                    if (currentPlayer != null && currentPlayer != holder.player) {
                                        currentPlayer.stop();
                                        currentPlayer.release();
                                        currentPlayer = null;
                                    }
                                    currentPlayer = holder.player;
                                    currentPlayer.play();
                                }
                            }
                        }
                    });
                } else {
                    // A video row that is not the playing one shows only the cover. It releases
                    // its own player and also the shared one, wherever that player lives.
                    holder.playerView.setVisibility(View.GONE);
                    holder.recyclerView.setVisibility(View.GONE);
                    ImageUtils.setImage(mContext, bean.getAppMomentsMediaDOList().get(0).getMediaUrl(), holder.img);
                    holder.imgll.setVisibility(View.VISIBLE);

                    releasePlayer(holder);
                    if (currentPlayer != null) {
                        currentPlayer.stop();
                        currentPlayer.release();
                        currentPlayer = null;
                    }
                }
                // Both the video area and the controller report onItemClickVideo with this row's
                // position.
                holder.playerViewll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClickVideo(view, position);
                        }
                    }
                });
                holder.controller.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClickVideo(view, position);
                        }
                    }
                });
            }
        } else {
            // With no media, both the video area and the grid are hidden, and any player left from
            // an earlier video bind is released.
            holder.playerViewll.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.GONE);
            releasePlayer(holder);
        }
        if (refresh) {
            if (holder.playerView != null) {
                holder.playerView.setPlayer(null);
            }
        }
        //设置条目监听
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position, bean.getUserId());
                }
            });
            holder.like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a shared player exists but is not playing, playingPosition becomes -1
                    // so that later binds build no player, and the player is paused before the
                    // like is forwarded.
                    if (currentPlayer != null) {
                        if (!currentPlayer.isPlaying()) {
                            Log.e("播放", "没播放时点击了点赞");
                            playingPosition = -1;
                            if (currentPlayer != null) {
                                currentPlayer.pause();
                            }
                        }
                    }
                    mOnItemClickListener.onItemClickLike(v, position);
                }
            });
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemSendMessage(v, position, bean.getUserId());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * 条目被回收的时候该方法会被调用
     */
    @Override
    public void onViewRecycled(@NonNull MyHolder holder) {
        super.onViewRecycled(holder);
        // A recycled row frees its player. If that player is the shared one, currentPlayer is
        // cleared too.
        releasePlayer(holder);
    }

    /**
     * Releases the player the holder owns, if any, which may be the shared one.
     */
    private void releasePlayer(MyHolder holder) {
        if (holder.player == null) {
            return;
        }
        // The static reference is cleared before the release, so later binds do not stop or
        // release this player a second time.
        if (currentPlayer == holder.player) {
            currentPlayer = null;
        }
        holder.playerView.setPlayer(null);
        holder.player.release();
        holder.player = null;
    }


    //自定义一个ViewHolder,去拿到我们自己的子控件
    class MyHolder extends RecyclerView.ViewHolder {
        ImageView headImg;
        ImageView zan;
        ImageView exo_play;
        ImageView exo_pause;
        TextView name;
        TextView year;
        TextView details;
        LinearLayout button;
        ImageView icon;
        TextView buttonTv;
        TextView content;
        PlayerView playerView;
        RelativeLayout playerViewll;
        RecyclerView recyclerView;
        /**
         * There is one nested adapter per holder, refilled with new URLs on each picture-row bind.
         */
        PictureAdapter pictureAdapter;
        GridLayoutManager gridLayoutManager;
        TextView zanNum;
        TextView time;
        ImageView gender;
        LinearLayout gender_ll;
        LinearLayout controller;
        LinearLayout like;
         RelativeLayout imgll;
         ImageView img;
        /**
         * Non-null only between the bind that builds it for the playing row and the next
         * releasePlayer on this holder.
         */
        SimpleExoPlayer player;
        boolean csh;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            headImg = itemView.findViewById(R.id.headImg);
            gender = itemView.findViewById(R.id.gender);
            zan = itemView.findViewById(R.id.zan);
            exo_play = itemView.findViewById(R.id.exo_play);
            exo_pause = itemView.findViewById(R.id.exo_pause);
            name = itemView.findViewById(R.id.name);
            year = itemView.findViewById(R.id.year);
            details = itemView.findViewById(R.id.details);
            button = itemView.findViewById(R.id.button);
            icon = itemView.findViewById(R.id.icon);
            buttonTv = itemView.findViewById(R.id.buttonTv);
            content = itemView.findViewById(R.id.content);
            playerView = itemView.findViewById(R.id.playerView);
            playerViewll = itemView.findViewById(R.id.playerViewll);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            zanNum = itemView.findViewById(R.id.zanNum);
            time = itemView.findViewById(R.id.time);
            gender_ll = itemView.findViewById(R.id.gender_ll);
            controller = itemView.findViewById(R.id.controller);
            like = itemView.findViewById(R.id.like);
            imgll = itemView.findViewById(R.id.imgll);
            img = itemView.findViewById(R.id.img);
            pictureAdapter = new PictureAdapter(mContext);
        }
    }

    //条目点击监听接口
    public interface OnItemClickListener {
        void onItemClick(View v, int position, String userId);

        void onItemClickLike(View v, int position);

        void onItemClickPic(View v, int position, int post);

        void onItemClickVideo(View v, int post);

        void onItemSendMessage(View v, int position, String userId);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Only the new position is rebound, not the old one. Going from 0 to 3, row 3 builds a player,
     * and when that player reaches READY it stops and releases row 0's shared player.
     */
    public void setPlayingPosition(int position) {
        if (playingPosition == position) {
            return;
        }
        playingPosition = position;
        notifyItemChanged(position);
    }

    /**
     * A like or unlike the server took: the row's flag and count change and its icon is redrawn.
     * A position outside the list (it was reloaded meanwhile) is ignored.
     */
    public void setLike(int position, boolean like) {
        if (position < 0 || position >= list.size()) {
            return;
        }
        CommentaryListBean.DataBean bean = (CommentaryListBean.DataBean) list.get(position);
        bean.setLike(like);
        // A like adds one and an unlike removes one. With a sum of 10, like gives 11 and unlike
        // gives 9.
        bean.setLikeSum(bean.getLikeSum() + (like ? 1 : -1));
        notifyItemChanged(position, "refresh");
    }

    // 释放正在播放的 ExoPlayer 实例，以及各条目还在准备的
    public void releasePlayers() {
        // The holders list is only ever added to, so this loop reaches every holder created since
        // the adapter was made.
        for (MyHolder holder : holders) {
            releasePlayer(holder);
        }
        // After the loop, a shared player remains here only if no holder still owned it.
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }
}
