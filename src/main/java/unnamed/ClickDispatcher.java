/*
 * One View.OnClickListener serves many click sites: each instance carries an action code, a host
 * object and a payload, and onClick switches on the code to cast both to the types that site uses.
 * Most branches read the adapter position of the tapped holder and then do one of three things:
 * forward it to a callback, move a selection and redraw the adapter, or start another activity
 * with extras. Some branches write shared static state on AdConfig or DialogHolder before opening
 * a screen. The code, host and payload must match the branch's casts, or onClick throws
 * ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.nemosofts.material.ImageViewRound;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.EncrypterUtils;
import androidx.nemosofts.utils.NetworkUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import lantevik.streambox.activity.AddPlaylistActivity;
import lantevik.streambox.activity.AddSingleURLActivity;
import lantevik.streambox.activity.CatchUpEpgActivity;
import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.DetailsSeriesActivity;
import lantevik.streambox.activity.DownloadActivity;
import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.ExoPlayerLiveActivity;
import lantevik.streambox.activity.GalleryActivity;
import lantevik.streambox.activity.LocalStorageActivity;
import lantevik.streambox.activity.NotificationsActivity;
import lantevik.streambox.activity.NotificationsWebActivity;
import lantevik.streambox.activity.OpenVPNProfileActivity;
import lantevik.streambox.activity.RadioActivity;
import lantevik.streambox.activity.SelectPlayerActivity;
import lantevik.streambox.activity.SettingActivity;
import lantevik.streambox.activity.SettingClearDataActivity;
import lantevik.streambox.activity.SignInActivity;
import lantevik.streambox.activity.SignInCodeActivity;
import lantevik.streambox.activity.SignInDeviceActivity;
import lantevik.streambox.activity.UsersListActivity;
import lantevik.streambox.activity.WebActivity;

/**
 * Holds no mutable state of its own: everything a click needs is fixed at construction, so one
 * instance can stay attached to a view and fire any number of times. Codes 0 to 28 have explicit
 * branches, and every other code reaches the default branch, which plays an episode.
 */
public final class ClickDispatcher implements View.OnClickListener {

	/**
	 * The clicked view is not consulted; behaviour depends only on action, host and payload.
	 */
	@Override
	public final void onClick(View view) {
		switch (this.action) {
			// Short tap on a movie card: the holder's position and the callback's target go to the
			// wrapped listener. No -1 check is made here, so the listener gets whatever
			// getPosition returns.
			case 0: {
				MovieCardAdapter self0 = (MovieCardAdapter) this.host;
				RecyclerView.ViewHolder tag = (RecyclerView.ViewHolder) this.payload;
				MovieCardCallback cb = (MovieCardCallback) self0.listener;
				int pos = tag.getPosition();
				cb.listener.onItemClick(cb.target, pos);
				return;
			}
			// Long-press counterpart of case 0, with the same callback and the same unchecked
			// position, routed to onItemLongClick.
			case 1: {
				MovieCardAdapter self1 = (MovieCardAdapter) this.host;
				RecyclerView.ViewHolder tag = (RecyclerView.ViewHolder) this.payload;
				MovieCardCallback cb = (MovieCardCallback) self1.listener;
				int pos = tag.getPosition();
				cb.listener.onItemLongClick(cb.target, pos);
				return;
			}
			// Catch-up program tap: only programs with tvArchive equal to 1 do anything, and any
			// other value is ignored without feedback. For archived ones a timeshift URL is built
			// from the stored server, credentials, stream id, start and duration, then played in
			// ExoPlayerActivity as a single item.
			case 2: {
				CatchUpHolder self2 = (CatchUpHolder) this.host;
				RecyclerView.ViewHolder tag = (CatchUpClickTag) this.payload;
				CatchUpAdapterRef ref = (CatchUpAdapterRef) self2.callback;
				int pos = tag.getPosition();
				CatchUpEpgActivity act = ref.activity;
				if (act.programs.get(pos).tvArchive == 1) {
					CatchUpProgram cur = act.programs.get(pos);
					try {
						// fullP reads the stored start and end, dashP rewrites the start with a
						// colon between date and time as the timeshift query takes it, and timeP
						// extracts the time of day.
						SimpleDateFormat fullP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						SimpleDateFormat dashP = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss", Locale.getDefault());
						SimpleDateFormat timeP = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
						Date sd = fullP.parse(cur.start);
						Date ed = fullP.parse(cur.end);
						if (sd != null && ed != null) {
							String startTime = timeP.format(sd);
							String endTime = timeP.format(ed);
							String startFmt = dashP.format(sd);
							// The time-of-day text is parsed back only as a check: nothing but the
							// null test uses these two dates.
							Date startClock = timeP.parse(startTime);
							Date endClock = timeP.parse(endTime);
							if (startClock != null && endClock != null) {
								// Duration in whole minutes from the full dates, so a program that
								// crosses midnight counts on into the next day. Example: start
								// 23:30:00, end 00:30:00 the day after gives 60.
								long diffMin = (ed.getTime() - sd.getTime()) / 60000L;
								String dur = String.valueOf(diffMin);
								// The path is appended with no separator, so the stored base URL
								// is joined directly onto "streaming/".
								String baseUrl = act.sharedPref.getServerUrl("");
								// User name, password and stream id are placed into the query
								// string as they are, with no URL encoding applied here.
								String url = baseUrl + "streaming/timeshift.php?username=" + act.sharedPref.getUserName() + "&password=" + act.sharedPref.getPassword() + "&stream=" + act.streamId + "&start=" + startFmt + "&duration=" + dur;
								Intent i = new Intent(act, ExoPlayerActivity.class);
								i.putExtra("player_type", "single");
								// Program titles are stored Base64-encoded and are decoded only
								// for the player's display name.
								i.putExtra("video_name", EncrypterUtils.decodeBase64(cur.title));
								i.putExtra("video_url", url);
								act.startActivity(i);
							}
						}
					} catch (Exception e) {
						// A start or end that does not match fullP throws ParseException, which
						// lands here along with any other failure in the block.
						Toasty.makeText(act, "Unexpected error", 0);
					}
				}
				return;
			}
			// Search result tap: the shown list is filtered, so the chosen item's id is looked up
			// in backupItems, the full list, and the callback receives the index there. The first
			// equal id wins, and if none matches the callback receives -1.
			case 3: {
				ChannelSearchHolder self3 = (ChannelSearchHolder) this.host;
				CategoryItem item = (CategoryItem) this.payload;
				ItemClickCallback cb = self3.callback;
				String sel = item.id;
				List<CategoryItem> backup = self3.backupItems;
				int idx = -1;
				for (int bi = 0; bi < backup.size(); bi++) {
					if (sel.equals(backup.get(bi).id)) {
						idx = bi;
						break;
					}
				}
				cb.onItemClick(idx);
				return;
			}
			// Category tap: nothing happens for position -1. Otherwise the row is highlighted
			// first, then its id is mapped to its index in allItems the same way as case 3, so the
			// callback index refers to the unfiltered list and may be -1 if the id is absent.
			case 4: {
				CategoryAdapter self4 = (CategoryAdapter) this.host;
				CategoryClickTag tag = (CategoryClickTag) this.payload;
				int pos = tag.getPosition();
				boolean validPos = pos != -1;
				if (validPos) {
					self4.setSelectedPosition(pos);
					CategoryCallback cb = self4.listener;
					// items is the list the adapter shows; pos indexes it, not allItems.
					String sel = ((CategoryItem) self4.items.get(pos)).id;
					List<CategoryItem> backup = self4.allItems;
					int idx = -1;
					for (int bi = 0; bi < backup.size(); bi++) {
						if (sel.equals(backup.get(bi).id)) {
							idx = bi;
							break;
						}
					}
					cb.onCategorySelected(idx);
				}
				return;
			}
			// Channel row tap: the raw adapter position is forwarded unless it is -1, the value a
			// holder reports while it has no position.
			case 5: {
				ChannelAdapter self5 = (ChannelAdapter) this.host;
				ChannelRowClickTag tag = (ChannelRowClickTag) this.payload;
				int pos = tag.getPosition();
				if (pos != -1) {
					ChannelClickCallback cb = self5.callback;
					cb.onItemClick(pos);
				}
				return;
			}
			// Same pattern as case 5 for series categories: position -1 is dropped, and any other
			// position goes to the callback.
			case 6: {
				SeriesCategoryHolder self6 = (SeriesCategoryHolder) this.host;
				SeriesCategoryClickTag tag = (SeriesCategoryClickTag) this.payload;
				int pos = tag.getPosition();
				if (pos != -1) {
					ItemClickCallback cb = self6.callback;
					cb.onItemClick(pos);
				}
				return;
			}
			// Channel switch inside the live player. Any exception in this block is caught and
			// nothing is shown.
			case 7: {
				LiveStreamAdapter self7 = (LiveStreamAdapter) this.host;
				LiveStreamAdapter.Row tag = (LiveStreamAdapter.Row) this.payload;
				try {
					PlayerHolder ph = self7.callback;
					int newIndex = tag.getPosition();
					ExoPlayerLiveActivity act = (ExoPlayerLiveActivity) ph.owner;
					// ph.extra holds an array whose first element is the list adapter whose
					// highlight is moved.
					LiveStreamAdapter[] holders = (LiveStreamAdapter[]) ph.extra;
					// Tapping the channel that is already playing only hides the list. Tapping
					// another one stores the index both on the activity and in AdConfig.channelPosition
					// before reloading.
					if (act.selectedIndex == newIndex) {
						act.setChannelListVisible(false);
					} else {
						act.selectedIndex = newIndex;
						AdConfig.channelPosition = newIndex;
						holders[0].setSelected(newIndex);
						act.stopAndScheduleReload();
					}
				} catch (Exception e) {
				}
				return;
			}
			// Clear-data settings list: the tapped row's title is compared with localized strings
			// to choose the stored key passed to clearData along with the row label. Each row has
			// its own Boolean flag on the activity, set before clearData runs, so later taps only
			// show the already-cleared toast. Boolean.TRUE.equals treats a null flag as not set.
			case 8: {
				ActivityHolder self8 = (ActivityHolder) this.host;
				ClearHistoryViewHolder tag = (ClearHistoryViewHolder) this.payload;
				ListClickOwner listener = (ListClickOwner) self8.callback;
				int pos = tag.getPosition();
				SettingClearDataActivity act = (SettingClearDataActivity) listener.owner;
				// The position is used without a -1 check.
				String title = act.items.get(pos).title;
				if (title != null) {
					if (title.equals(act.getResources().getString(R.string.clear_channels))) {
						if (Boolean.TRUE.equals(act.clearingCache)) {
							Toasty.makeText(act, act.getResources().getString(R.string.already_cleared), 2);
						} else {
							act.clearingCache = true;
							act.clearData("recent_live", act.getResources().getString(R.string.clear_channels));
						}
					} else if (title.equals(act.getResources().getString(R.string.clear_movies))) {
						if (Boolean.TRUE.equals(act.clearingChannels)) {
							Toasty.makeText(act, act.getResources().getString(R.string.already_cleared), 2);
						} else {
							act.clearingChannels = true;
							act.clearData("recent_movie", act.getResources().getString(R.string.clear_movies));
						}
					} else if (title.equals(act.getResources().getString(R.string.clear_series))) {
						if (Boolean.TRUE.equals(act.clearingMovies)) {
							Toasty.makeText(act, act.getResources().getString(R.string.already_cleared), 2);
						} else {
							act.clearingMovies = true;
							act.clearData("recent_series", act.getResources().getString(R.string.clear_series));
						}
					} else if (title.equals(act.getResources().getString(R.string.clear_playback_movies))) {
						if (Boolean.TRUE.equals(act.clearingSeries)) {
							Toasty.makeText(act, act.getResources().getString(R.string.already_cleared), 2);
						} else {
							act.clearingSeries = true;
							act.clearData("movie_seek", act.getResources().getString(R.string.clear_playback_movies));
						}
					} else if (title.equals(act.getResources().getString(R.string.clear_playback_episodes))) {
						if (Boolean.TRUE.equals(act.clearingPlayback)) {
							Toasty.makeText(act, act.getResources().getString(R.string.already_cleared), 2);
						} else {
							act.clearingPlayback = true;
							act.clearData("epi_seek", act.getResources().getString(R.string.clear_playback_episodes));
						}
					} else {
						// Any title not matched above is handled as the cache row: it counts as
						// empty only when cacheSize is exactly the text "0 MB", and otherwise
						// CategoryLoadTask runs with code 8.
						if (act.cacheSize.equals("0 MB")) {
							Toasty.makeText(act, act.getResources().getString(R.string.already_cleared), 2);
						} else {
							new CategoryLoadTask(act, 8).execute();
						}
					}
				}
				return;
			}
			// Downloaded item tap: plays it in ExoPlayerActivity in "download" mode. Its URL is
			// the stored videoUrl with the container string appended directly, with no separator.
			case 9: {
				DownloadHolder self9 = (DownloadHolder) this.host;
				DownloadClickTag tag = (DownloadClickTag) this.payload;
				CallbackHolder cb = self9.callback;
				int pos = tag.getPosition();
				DownloadActivity act = (DownloadActivity) cb.target;
				Intent it = new Intent(act, ExoPlayerActivity.class);
				it.putExtra("player_type", "download");
				it.putExtra("video_name", act.downloads.get(pos).name);
				it.putExtra("video_url", act.downloads.get(pos).videoUrl + act.downloads.get(pos).container);
				act.startActivity(it);
				return;
			}
			// Item tap inside the player's list: AdConfig.playPosition is written before
			// startPlayback is called, then the row is highlighted and the whole adapter redrawn.
			// Exceptions in the block are caught and ignored.
			case 10: {
				DnsAdapter self10 = (DnsAdapter) this.host;
				DnsAdapter.Row tag = (DnsAdapter.Row) this.payload;
				try {
					ControlsListener ref = (ControlsListener) self10.callback;
					int newIdx = tag.getPosition();
					ExoPlayerActivity act = ref.activity;
					AdConfig.playPosition = newIdx;
					act.startPlayback();
					self10.selectedPosition = tag.getPosition();
					self10.notifyDataSetChanged();
				} catch (Exception e) {
				}
				return;
			}
			// Card tap routed through a second reference: the listener receives ref.source.target
			// and the position, the same shape as case 0.
			case 11: {
				CardListHolder self11 = (CardListHolder) this.host;
				CardClickTag tag = (CardClickTag) this.payload;
				CardListenerRef ref = (CardListenerRef) self11.callback;
				int pos = tag.getPosition();
				ref.listener.onItemClick(ref.source.target, pos);
				return;
			}
			// Long-press twin of case 11, routed to onItemLongClick with the same arguments.
			case 12: {
				CardListHolder self12 = (CardListHolder) this.host;
				MultiScreenClickTag tag = (MultiScreenClickTag) this.payload;
				CardListenerRef ref = (CardListenerRef) self12.callback;
				int pos = tag.getPosition();
				ref.listener.onItemLongClick(ref.source.target, pos);
				return;
			}
			// Poster tap: forwards the position unless it is -1.
			case 13: {
				PosterAdapter self13 = (PosterAdapter) this.host;
				RecyclerView.ViewHolder tag = (RecyclerView.ViewHolder) this.payload;
				int pos = tag.getPosition();
				if (pos != -1) {
					ItemClickCallback cb = self13.callback;
					cb.onItemClick(pos);
				}
				return;
			}
			// Cast member tap: shows the member's name as a short toast. The list is read from
			// ph.extra, so it must be in the same order as the adapter's rows.
			case 14: {
				ActivityHolder self14 = (ActivityHolder) this.host;
				CastClickTag tag = (CastClickTag) this.payload;
				PlayerHolder ph = (PlayerHolder) self14.callback;
				int pos = tag.getPosition();
				DetailsMovieActivity act = (DetailsMovieActivity) ph.owner;
				ArrayList<CastMember> listFromPH = (ArrayList<CastMember>) ph.extra;
				Toast.makeText(act, listFromPH.get(pos).name, Toast.LENGTH_SHORT).show();
				return;
			}
			// Notification tap: the index goes into the static AdConfig.notificationPosition
			// rather than an intent extra, and is written before NotificationsWebActivity starts.
			case 15: {
				ActivityHolder self15 = (ActivityHolder) this.host;
				NotificationClickTag tag = (NotificationClickTag) this.payload;
				GalleryHolder gh = (GalleryHolder) self15.callback;
				int pos = tag.getPosition();
				NotificationsActivity act = (NotificationsActivity) gh.target;
				AdConfig.notificationPosition = pos;
				Intent it15 = new Intent(act, NotificationsWebActivity.class);
				act.startActivity(it15);
				return;
			}
			// VPN profile tap: an empty config gives the missing-config error. Otherwise both user
			// name and password must be non-empty, where TextUtils.isEmpty counts null as empty,
			// before VpnConnector.connect runs; if either is empty the incomplete-profile error is
			// shown.
			case 16: {
				ActivityHolder self16 = (ActivityHolder) this.host;
				VpnProfile item = (VpnProfile) this.payload;
				OpenVPNProfileActivity act = (OpenVPNProfileActivity) ((DeviceUserCallback) self16.callback).owner;
				String config = item.config;
				if (config.isEmpty()) {
					Toasty.makeText(act, true, act.getString(R.string.err_vpn_config_missing), 0);
				} else {
					String userName = item.userName;
					String password = item.password;
					if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
						VpnConnector.connect(act, config, userName, password);
					} else {
						Toasty.makeText(act, true, act.getString(R.string.err_vpn_profile_incomplete), 0);
					}
				}
				return;
			}
			// Radio tap: the shared AdConfig.radioList is refilled with the activity's current
			// list and radioPosition set to the tapped index before openPlayer, so the position
			// indexes that fresh copy.
			case 17: {
				RadioHolder self17 = (RadioHolder) this.host;
				RadioClickTag tag = (RadioClickTag) this.payload;
				GalleryHolder gh = self17.callback;
				int pos = tag.getPosition();
				RadioActivity act = (RadioActivity) gh.target;
				AdConfig.radioPosition = pos;
				ArrayList<LiveStreamItem> list17 = AdConfig.radioList;
				if (!list17.isEmpty()) {
					list17.clear();
				}
				list17.addAll(act.radioList);
				act.openPlayer();
				return;
			}
			// Selection-only dialog list: the tapped item's seriesId becomes selectedId and every
			// row is redrawn. No callback is made, so whatever reads selectedId picks it up later.
			case 18: {
				RadioDialogAdapter self18 = (RadioDialogAdapter) this.host;
				RadioDialogClickTag tag = (RadioDialogClickTag) this.payload;
				SeriesItem item = self18.items.get(tag.getPosition());
				String catIdStr = item.seriesId;
				self18.selectedId = catIdStr;
				self18.notifyDataSetChanged();
				return;
			}
			case 19: {
				SeriesEpisodeHolder self19 = (SeriesEpisodeHolder) this.host;
				SeriesEpisodeClickTag tag = (SeriesEpisodeClickTag) this.payload;
				List<StringPair> eps = self19.items;
				int pos = tag.getPosition();
				// A season whose value is "0" cannot be selected, as with position -1. Note that
				// the season id is read from act.seasons, not from this adapter's list, so both
				// must keep the same order.
				boolean invalid = pos == -1 || "0".equals(eps.get(pos).second);
				if (!invalid) {
					// The row is highlighted before seasonFilter changes; populateEpisodes then
					// rebuilds the episode list from the new filter.
					self19.select(pos);
					ScreenCallback cb = self19.callback;
					DetailsSeriesActivity act = cb.activity;
					act.seasonFilter = act.seasons.get(pos).second;
					act.populateEpisodes();
				}
				return;
			}
			// Sign-in method chooser: the tapped row's title is matched against localized strings
			// to pick a screen. A title that matches none of them is looked up among the
			// activity's custom links.
			case 20: {
				ActivityHolder self20 = (ActivityHolder) this.host;
				ActivityHolder.Row tag = (ActivityHolder.Row) this.payload;
				MenuListCallback ph = (MenuListCallback) self20.callback;
				ArrayList<PlayerOptionItem> arr = (ArrayList<PlayerOptionItem>) self20.items;
				int pos = tag.getPosition();
				SelectPlayerActivity act = (SelectPlayerActivity) ph.owner;
				// The title comes from the list held in ph.extra, so that list must line up with
				// the rows shown.
				String title = ((ArrayList<PlayerOptionItem>) ph.extra).get(pos).title;
				if (title != null) {
					if (title.equals(act.getString(R.string.login_with_xtream_codes))) {
						Intent it = new Intent(act, SignInActivity.class);
						// Each sign-in path also finishes this chooser, so Back does not come back
						// to it. Downloads is the one entry that keeps the chooser open.
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// The Xtream and single-stream rows open the same SignInActivity; only
						// this "from" extra tells the two apart.
						it.putExtra("from", "xtream");
						act.startActivity(it);
						act.finish();
					} else if (title.equals(act.getString(R.string._1_stream))) {
						Intent it = new Intent(act, SignInActivity.class);
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("from", "stream");
						act.startActivity(it);
						act.finish();
					} else if (title.equals(act.getString(R.string.m3u_playlist))) {
						Intent it = new Intent(act, AddPlaylistActivity.class);
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("from", "");
						act.startActivity(it);
						act.finish();
					} else if (title.equals(act.getString(R.string.login_with_device_id))) {
						Intent it = new Intent(act, SignInDeviceActivity.class);
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("from", "");
						act.startActivity(it);
						act.finish();
					} else if (title.equals(act.getString(R.string.play_single_stream))) {
						Intent it = new Intent(act, AddSingleURLActivity.class);
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("from", "");
						act.startActivity(it);
						act.finish();
					} else if (title.equals(act.getString(R.string.list_users))) {
						Intent it = new Intent(act, UsersListActivity.class);
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("from", "");
						act.startActivity(it);
						act.finish();
					} else if (title.equals(act.getString(R.string._downloads))) {
						act.startActivity(new Intent(act, DownloadActivity.class));
					} else if (title.equals(act.getString(R.string._local_storage))) {
						CallbackAdapter cipher = new CallbackAdapter(act);
						// apply() writes to disk in the background, but the new login_type is
						// visible at once to later reads of the same preferences, before
						// LocalStorageActivity starts.
						SharedPreferences sp = act.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
						SharedPreferences.Editor ed = sp.edit();
						ed.putString("login_type", "videos");
						ed.apply();
						Intent it = new Intent(act, LocalStorageActivity.class);
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("from", "");
						act.startActivity(it);
						act.finish();
					} else if (title.equals(act.getString(R.string.login_with_activation_code))) {
						Intent it = new Intent(act, SignInCodeActivity.class);
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("from", "");
						act.startActivity(it);
						act.finish();
					} else {
						// A custom link matches when its title equals the row title exactly; the
						// first match is opened and the method returns. A null or empty link list,
						// or no match, leaves the tap without effect.
						ArrayList<CustomLinkItem> customList = (ArrayList<CustomLinkItem>) act.customLinks;
						if (customList != null && !customList.isEmpty()) {
							for (int ci = 0; ci < act.customLinks.size(); ci++) {
								CustomLinkItem cli = customList.get(ci);
								String ctitle = cli.title;
								String curl = cli.url;
								if (title.equals(ctitle)) {
									// Only the redirect type "internal" opens the link in
									// WebActivity; every other value, null included, hands the URL
									// to an external app.
									if ("internal".equals(cli.redirectType)) {
										Intent it = new Intent(act, WebActivity.class);
										it.putExtra("web_url", curl);
										it.putExtra("page_title", cli.title);
										act.startActivity(it);
									} else {
										try {
											Uri uri = Uri.parse(curl);
											Intent it = new Intent(Intent.ACTION_VIEW, uri);
											it.addCategory(Intent.CATEGORY_BROWSABLE);
											it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											// Checking resolveActivity first avoids
											// ActivityNotFoundException when no app can handle the
											// URL, showing a toast instead.
											if (it.resolveActivity(act.getPackageManager()) != null) {
												act.startActivity(it);
											} else {
												Toasty.makeText(act, "No browser found to open this link", 0);
											}
										} catch (Exception ex) {
											Toasty.makeText(act, "Invalid URL", 0);
										}
									}
									return;
								}
							}
						}
					}
				}
				return;
			}
			case 21: {
				PosterAdapter self21 = (PosterAdapter) this.host;
				PosterClickTag tag = (PosterClickTag) this.payload;
				int pos = tag.getPosition();
				if (pos != -1) {
					ItemClickCallback cb = self21.callback;
					cb.onItemClick(pos);
				}
				return;
			}
			// Settings menu tap: a map from localized title to SettingsMenuAction code is rebuilt
			// on each click and the tapped title is looked up in it. A title not in the map does
			// nothing, and if two resources share the same text, the later put wins.
			case 22: {
				SettingsMenuAdapter self22 = (SettingsMenuAdapter) this.host;
				RecyclerView.ViewHolder tag = (RecyclerView.ViewHolder) this.payload;
				int pos = tag.getPosition();
				if (pos != -1) {
					MenuListCallback gh = self22.callback;
					SettingActivity act = (SettingActivity) gh.owner;
					ArrayList<MenuEntry> itemsList = (ArrayList<MenuEntry>) gh.extra;
					String title22 = itemsList.get(pos).title;
					// break leaves the switch, which ends onClick just as return would.
					if (title22 == null) break;
					HashMap<String, Runnable> actionsMap = new HashMap<>();
					actionsMap.put(act.getResources().getString(R.string.wifi_setting), new SettingsMenuAction(act, 15));
					actionsMap.put(act.getResources().getString(R.string.stream_format), new SettingsMenuAction(act, 5));
					actionsMap.put(act.getResources().getString(R.string.notifications), new SettingsMenuAction(act, 6));
					actionsMap.put(act.getResources().getString(R.string.post_notification), new SettingsMenuAction(act, 7));
					actionsMap.put(act.getResources().getString(R.string.clear_data), new SettingsMenuAction(act, 8));
					actionsMap.put(act.getResources().getString(R.string.parental_control), new SettingsMenuAction(act, 9));
					actionsMap.put(act.getResources().getString(R.string.profile), new SettingsMenuAction(act, 10));
					actionsMap.put(act.getResources().getString(R.string.speed_test), new SettingsMenuAction(act, 11));
					actionsMap.put(act.getResources().getString(R.string.multiple_screen), new SettingsMenuAction(act, 12));
					actionsMap.put(act.getResources().getString(R.string.automation), new SettingsMenuAction(act, 13));
					actionsMap.put(act.getResources().getString(R.string.time_format), new SettingsMenuAction(act, 16));
					actionsMap.put(act.getResources().getString(R.string.player_setting), new SettingsMenuAction(act, 17));
					actionsMap.put(act.getResources().getString(R.string.download_setting), new SettingsMenuAction(act, 18));
					actionsMap.put(act.getResources().getString(R.string.feedback), new SettingsMenuAction(act, 19));
					actionsMap.put(act.getResources().getString(R.string.general_setting), new SettingsMenuAction(act, 20));
					actionsMap.put(act.getResources().getString(R.string.ui), new SettingsMenuAction(act, 0));
					actionsMap.put(act.getResources().getString(R.string.privacy_policy), new SettingsMenuAction(act, 1));
					actionsMap.put(act.getResources().getString(R.string.terms_and_conditions), new SettingsMenuAction(act, 2));
					actionsMap.put(act.getResources().getString(R.string.about), new SettingsMenuAction(act, 3));
					actionsMap.put(act.getResources().getString(R.string.vpn), new SettingsMenuAction(act, 4));
					Runnable task = actionsMap.get(title22);
					if (task != null) task.run();
				}
				return;
			}
			// Server choice on the sign-in screen: position 0 is the entry that reveals the manual
			// URL field.
			case 23: {
				DnsAdapter self23 = (DnsAdapter) this.host;
				DnsAdapter.Row tag = (DnsAdapter.Row) this.payload;
				ListClickOwner lsn = self23.clickOwner;
				ArrayList<DnsEntry> dnsList = (ArrayList<DnsEntry>) self23.items;
				int pos = tag.getPosition();
				SignInActivity act = (SignInActivity) lsn.owner;
				// The URL field is cleared only when position 0 makes it visible after being
				// hidden, so typed text survives repeated taps on 0. Only position 0 shows the
				// field.
				if (act.urlLayout.getVisibility() == View.GONE && pos == 0) {
					act.urlInput.setText("");
				}
				act.urlLayout.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
				// The selection is written to the activity's own dnsAdapter, with isChanged set to
				// TRUE, and the whole list is redrawn.
				DnsAdapter dnsAdapter = act.dnsAdapter;
				dnsAdapter.isChanged = Boolean.TRUE;
				dnsAdapter.selectedPosition = pos;
				dnsAdapter.notifyDataSetChanged();
				return;
			}
			case 24: {
				DnsAdapter self24 = (DnsAdapter) this.host;
				DnsAdapter.Row tag = (DnsAdapter.Row) this.payload;
				List<?> list = self24.items;
				int index = tag.getPosition();
				String val = ((StringPair) list.get(index)).second;
				// Dates whose value is "0" cannot be clicked; val must not be null.
				if (!val.equals("0")) {
					CatchUpAdapterRef ref = (CatchUpAdapterRef) self24.callback;
					int pos = tag.getPosition();
					CatchUpEpgActivity act = ref.activity;
					// The date is read from act.dates at the adapter position, so that list and
					// this adapter's items must share one order.
					StringPair date = act.dates.get(pos);
					new CatchUpPlayLauncher(act, date).execute();
					self24.selectedPosition = tag.getPosition();
					self24.notifyDataSetChanged();
				}
				return;
			}
			// Saved device user tap: with no network only a toast is shown. Otherwise a
			// UserAccount is built from the stored name, user name, password, URL and type with an
			// empty first field, and a SeriesInfoTask posts the login parameters for those
			// credentials to the stored URL.
			case 25: {
				ActivityHolder self25 = (ActivityHolder) this.host;
				ActivityHolder.Row tag = (ActivityHolder.Row) this.payload;
				int pos = tag.getPosition();
				if (pos != -1) {
					ListClickOwner dnsClk = (ListClickOwner) self25.callback;
					SignInDeviceActivity act = (SignInDeviceActivity) dnsClk.owner;
					DeviceItem v = (DeviceItem) act.users.get(pos);
					if (!NetworkUtils.isConnected(act)) {
						Toast.makeText(act, act.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
					} else {
						new SeriesInfoTask(new DeviceSignInCallback(act, new UserAccount("", v.name, v.userName, v.password, v.url, v.type), 19, false), v.url, Globals.buildLoginParams(v.userName, v.password)).execute();
					}
				}
				return;
			}
			// Wallpaper tap: opens a full-screen dialog that loads the image with a progress bar.
			// Nothing happens if the activity is finishing or the file path is empty.
			case 26: {
				ActivityHolder self26 = (ActivityHolder) this.host;
				GalleryClickTag tag = (GalleryClickTag) this.payload;
				GalleryHolder gh = (GalleryHolder) self26.callback;
				int pos = tag.getPosition();
				GalleryActivity act = (GalleryActivity) gh.target;
				String wpath = act.wallpapers.get(pos).filePath;
				if (act.isFinishing() || wpath.isEmpty()) return;
				// Only one wallpaper dialog is kept in the static DialogHolder.dialog; any earlier
				// one is dismissed and released before the new one replaces it.
				if (DialogHolder.dialog != null) {
					DialogHolder.dismiss();
					DialogHolder.dialog = null;
				}
				DialogHolder.dialog = new Dialog(act);
				DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				DialogHolder.dialog.setContentView(R.layout.dialog_wallpaper);
				ImageViewRound iv = DialogHolder.dialog.findViewById(R.id.iv_wallpaper);
				ProgressBar pb = DialogHolder.dialog.findViewById(R.id.pb);
				// The image base comes from a system property with a built-in fallback, then
				// "/t/p/original" and the stored path are appended with no separator added.
				String url = System.getProperty("tmdb.image.url", "https://image.tmdb.org") + "/t/p/original" + wpath;
				Picasso.get().load(url).into(iv, new ItemCallback(pb, 29));
				// The back icon and the dialog's root view each get a SharedDialogClickListener,
				// with codes 25 and 26.
				DialogHolder.dialog.findViewById(R.id.iv_back_wallpaper).setOnClickListener(new SharedDialogClickListener(25));
				DialogHolder.dialog.findViewById(R.id.rl_root_dialog).setOnClickListener(new SharedDialogClickListener(26));
				DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
				DialogHolder.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
				DialogHolder.dialog.show();
				// The full-screen size is set after show(), so the window keeps MATCH_PARENT and
				// not the dialog's default size.
				Window w = DialogHolder.dialog.getWindow();
				if (w != null) w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return;
			}
			case 27: {
				PlayPauseHolder self27 = (PlayPauseHolder) this.host;
				ImageView ivBtn = (ImageView) this.payload;
				YouTubePlayer player = self27.player;
				// isPlaying is the tracker's last PLAYING, PAUSED or ENDED report (buffering keeps
				// it), so a tap pauses a playing video and plays one in any other state.
				if (self27.stateTracker.isPlaying) {
					// The icon shows the action the next tap will take: play after pausing, pause
					// after playing.
					ivBtn.setImageResource(R.drawable.ic_play);
					player.pause();
				} else {
					ivBtn.setImageResource(R.drawable.ic_pause);
					player.play();
				}
				return;
			}
			// Series info tap: opens a dialog titled "Series - " followed by the series name.
			case 28: {
				DetailsSeriesActivity act = (DetailsSeriesActivity) this.host;
				SeriesInfoItem seriesInfo = (SeriesInfoItem) this.payload;
				new DialogBuilder(act).show("Series - " + seriesInfo.name);
				return;
			}
			// Episode tap from outside the current season view, and the fallback for any unlisted
			// action code.
			default: {
				DetailsSeriesActivity act = (DetailsSeriesActivity) this.host;
				EpisodeItem cur = (EpisodeItem) this.payload;
				// A null payload does nothing.
				if (cur != null) {
					String epSeason = cur.seasonNum;
					// If the episode belongs to another season, that season is selected and its
					// episodes loaded first. Then the episode is looked for by id in
					// the shown act.filteredEpisodes and played; if none matches, nothing plays.
					if (!act.seasonFilter.equals(epSeason)) {
						for (int si = 0; si < act.seasons.size(); si++) {
							if (epSeason.equals(act.seasons.get(si).second)) {
								act.seasonFilter = epSeason;
								SeriesEpisodeHolder seh = act.seasonAdapter;
								if (seh != null) seh.select(si);
								act.populateEpisodes();
								break;
							}
						}
					}
					// If the season already matched, the search runs on the list already shown;
					// otherwise it runs on the list populateEpisodes just rebuilt.
					for (int ei = 0; ei < act.filteredEpisodes.size(); ei++) {
						if (cur.id.equals(act.filteredEpisodes.get(ei).id)) {
							act.playEpisode(ei);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Branch selector read by onClick: codes 0 to 28 have explicit branches, and every other value
	 * takes the default branch.
	 */
	public final int action;
	/**
	 * The object each branch casts and reads from: an adapter, holder, or activity, depending on
	 * action.
	 */
	public final Object host;
	/**
	 * Per-click data: usually the tapped view holder or tag, otherwise an item, a view, or null.
	 */
	public final Object payload;

	/**
	 * The action code must agree with the runtime types of host and payload that its branch casts
	 * to.
	 */
	public ClickDispatcher(int action, Object host, Object payload) {
		this.action = action;
		this.host = host;
		this.payload = payload;
	}

	/**
	 * Convenience form for adapter clicks: stores the adapter as host and the view holder as
	 * payload for the given action.
	 */
	public ClickDispatcher(RecyclerBaseAdapter adapter, Serializable serializable, RecyclerView.ViewHolder viewHolder, int action) {
		this.action = action;
		this.host = adapter;
		this.payload = viewHolder;
	}
}
