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
 * Single click listener shared by many screens; the action code picks the branch, and host and
 * payload are cast to the types that branch expects. A mismatched action and host pair fails with
 * ClassCastException on click, not at construction.
 */
public final class ClickDispatcher implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		switch (this.action) {
			case 0: {
				MovieCardAdapter self0 = (MovieCardAdapter) this.host;
				RecyclerView.ViewHolder tag0 = (RecyclerView.ViewHolder) this.payload;
				MovieCardCallback cb0 = (MovieCardCallback) self0.listener;
				MovieItem item0 = (MovieItem) self0.items.get(tag0.getPosition());
				int pos0 = tag0.getPosition();
				cb0.listener.onItemClick(cb0.target, pos0);
				return;
			}
			case 1: {
				MovieCardAdapter self1 = (MovieCardAdapter) this.host;
				RecyclerView.ViewHolder tag1 = (RecyclerView.ViewHolder) this.payload;
				MovieCardCallback cb1 = (MovieCardCallback) self1.listener;
				SeriesItem item1 = (SeriesItem) self1.items.get(tag1.getPosition());
				int pos1 = tag1.getPosition();
				cb1.listener.onItemLongClick(cb1.target, pos1);
				return;
			}
			case 2: {
				CatchUpHolder self2 = (CatchUpHolder) this.host;
				RecyclerView.ViewHolder tag2 = (CatchUpClickTag) this.payload;
				CatchUpAdapterRef ref = (CatchUpAdapterRef) self2.callback;
				CatchUpProgram item2 = self2.items.get(tag2.getPosition());
				int pos2 = tag2.getPosition();
				CatchUpEpgActivity act = ref.activity;
				// Only programs whose tvArchive is 1 can be played back; any other value makes the
				// click do nothing.
				if (act.programs.get(pos2).tvArchive == 1) {
					CatchUpProgram cur = act.programs.get(pos2);
					try {
						SimpleDateFormat fullP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						SimpleDateFormat dashP = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss", Locale.getDefault());
						SimpleDateFormat timeP = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
						Date sd = fullP.parse(cur.start);
						Date ed = fullP.parse(cur.end);
						if (sd != null && ed != null) {
							String startTime = timeP.format(sd);
							String endTime = timeP.format(ed);
							// The start goes into the URL as "yyyy-MM-dd:HH:mm:ss", with a colon
							// between date and time, unlike the stored "yyyy-MM-dd HH:mm:ss" form.
							String startFmt = dashP.format(sd);
							Date startClock = timeP.parse(startTime);
							Date endClock = timeP.parse(endTime);
							if (startClock != null && endClock != null) {
								// Duration in whole minutes from the full dates, so a program that
								// crosses midnight counts on into the next day. Example: start
								// 23:30:00, end 00:30:00 the day after gives 60.
								long diffMin = (ed.getTime() - sd.getTime()) / 60000L;
								String dur = String.valueOf(diffMin);
								String baseUrl = act.sharedPref.getServerUrl("");
								// Credentials go into the query string as they are, with no URL
								// encoding, so characters such as '&' or '#' in the username or
								// password change how the URL is parsed.
								String url = baseUrl + "streaming/timeshift.php?username=" + act.sharedPref.getUserName() + "&password=" + act.sharedPref.getPassword() + "&stream=" + act.streamId + "&start=" + startFmt + "&duration=" + dur;
								Intent i = new Intent(act, ExoPlayerActivity.class);
								i.putExtra("player_type", "single");
								i.putExtra("video_name", EncrypterUtils.decodeBase64(cur.title));
								i.putExtra("video_url", url);
								act.startActivity(i);
							}
						}
					} catch (Exception e) {
						// Any parse or launch failure ends in the same toast; a null start or end
						// just skips playback with no message.
						Toasty.makeText(act, "Unexpected error", 0);
					}
				}
				return;
			}
			case 3: {
				ChannelSearchHolder self3 = (ChannelSearchHolder) this.host;
				CategoryItem item3 = (CategoryItem) this.payload;
				ItemClickCallback cb = self3.callback;
				String sel = item3.id;
				// The callback gets the index in the unfiltered backup list, not the shown
				// position, so a selection still maps correctly while a search filter is active.
				// If the id is not in the backup list, -1 is passed on.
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
			case 4: {
				CategoryAdapter self4 = (CategoryAdapter) this.host;
				CategoryClickTag tag4 = (CategoryClickTag) this.payload;
				int pos4 = tag4.getPosition();
				// A position of -1 means the holder is no longer bound; the click is ignored then,
				// so items.get never sees -1.
				boolean validPos4 = pos4 != -1;
				if (validPos4) {
					self4.setSelectedPosition(pos4);
					CategoryCallback cb4 = self4.listener;
					String sel = ((CategoryItem) self4.items.get(pos4)).id;
					List<CategoryItem> backup = self4.allItems;
					int idx = -1;
					for (int bi = 0; bi < backup.size(); bi++) {
						if (sel.equals(backup.get(bi).id)) {
							idx = bi;
							break;
						}
					}
					cb4.onCategorySelected(idx);
				}
				return;
			}
			case 5: {
				ChannelAdapter self5 = (ChannelAdapter) this.host;
				ChannelRowClickTag tag5 = (ChannelRowClickTag) this.payload;
				int pos5 = tag5.getPosition();
				if (pos5 != -1) {
					ChannelClickCallback cb5 = self5.callback;
					LiveStreamItem item5 = self5.items.get(pos5);
					cb5.onItemClick(pos5);
				}
				return;
			}
			case 6: {
				SeriesCategoryHolder self6 = (SeriesCategoryHolder) this.host;
				SeriesCategoryClickTag tag6 = (SeriesCategoryClickTag) this.payload;
				int pos6 = tag6.getPosition();
				if (pos6 != -1) {
					ItemClickCallback cb6 = self6.callback;
					LiveStreamItem item6 = self6.items.get(pos6);
					cb6.onItemClick(pos6);
				}
				return;
			}
			case 7: {
				LiveStreamAdapter self7 = (LiveStreamAdapter) this.host;
				LiveStreamAdapter.Row tag7 = (LiveStreamAdapter.Row) this.payload;
				try {
					PlayerHolder ph = self7.callback;
					int newIndex = tag7.getPosition();
					ExoPlayerLiveActivity act = (ExoPlayerLiveActivity) ph.owner;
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
			case 8: {
				ActivityHolder self8 = (ActivityHolder) this.host;
				ClearHistoryViewHolder tag8 = (ClearHistoryViewHolder) this.payload;
				ListClickOwner listener = (ListClickOwner) self8.callback;
				int pos8 = tag8.getPosition();
				SettingClearDataActivity act = (SettingClearDataActivity) listener.owner;
				String title = act.items.get(pos8).title;
				if (title != null) {
					// Each title is matched against a localized string, so this only works while
					// the list titles come from the same resources. The guard flags are not in the
					// same order as the titles: clear_movies checks clearingChannels and
					// clear_series checks clearingMovies. Each flag is set before clearData runs,
					// so a second tap shows "already cleared" and does not clear again.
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
						// Any title not matched above is treated as the cache entry. It compares
						// against the exact text "0 MB", so any other format of an empty size
						// still starts the clearing task.
						if (act.cacheSize.equals("0 MB")) {
							Toasty.makeText(act, act.getResources().getString(R.string.already_cleared), 2);
						} else {
							new CategoryLoadTask(act, 8).execute();
						}
					}
				}
				return;
			}
			case 9: {
				DownloadHolder self9 = (DownloadHolder) this.host;
				DownloadClickTag tag9 = (DownloadClickTag) this.payload;
				CallbackHolder cb9 = self9.callback;
				DownloadItem item9 = self9.items.get(tag9.getPosition());
				int pos9 = tag9.getPosition();
				DownloadActivity act9 = (DownloadActivity) cb9.target;
				Intent it = new Intent(act9, ExoPlayerActivity.class);
				it.putExtra("player_type", "download");
				it.putExtra("video_name", act9.downloads.get(pos9).name);
				it.putExtra("video_url", act9.downloads.get(pos9).videoUrl + act9.downloads.get(pos9).container);
				act9.startActivity(it);
				return;
			}
			case 10: {
				DnsAdapter self10 = (DnsAdapter) this.host;
				DnsAdapter.Row tag10 = (DnsAdapter.Row) this.payload;
				try {
					ControlsListener ref = (ControlsListener) self10.callback;
					int newIdx = tag10.getPosition();
					ExoPlayerActivity act = ref.activity;
					// The global playPosition is set before startPlayback, which reads it. The
					// highlight moves only after playback has started, so an exception leaves the
					// old row selected.
					AdConfig.playPosition = newIdx;
					act.startPlayback();
					self10.selectedPosition = tag10.getPosition();
					self10.notifyDataSetChanged();
				} catch (Exception e) {
				}
				return;
			}
			case 11: {
				CardListHolder self11 = (CardListHolder) this.host;
				CardClickTag tag11 = (CardClickTag) this.payload;
				CardListenerRef ref = (CardListenerRef) self11.callback;
				MovieItem item11 = (MovieItem) self11.items.get(tag11.getPosition());
				int pos11 = tag11.getPosition();
				ref.listener.onItemClick(ref.source.target, pos11);
				return;
			}
			case 12: {
				CardListHolder self12 = (CardListHolder) this.host;
				MultiScreenClickTag tag12 = (MultiScreenClickTag) this.payload;
				CardListenerRef ref = (CardListenerRef) self12.callback;
				LiveStreamItem item12 = (LiveStreamItem) self12.items.get(tag12.getPosition());
				int pos12 = tag12.getPosition();
				ref.listener.onItemLongClick(ref.source.target, pos12);
				return;
			}
			case 13: {
				PosterAdapter self13 = (PosterAdapter) this.host;
				RecyclerView.ViewHolder tag13 = (RecyclerView.ViewHolder) this.payload;
				int pos13 = tag13.getPosition();
				if (pos13 != -1) {
					ItemClickCallback cb13 = self13.callback;
					Object item13 = self13.items.get(pos13);
					cb13.onItemClick(pos13);
				}
				return;
			}
			case 14: {
				ActivityHolder self14 = (ActivityHolder) this.host;
				CastClickTag tag14 = (CastClickTag) this.payload;
				PlayerHolder ph14 = (PlayerHolder) self14.callback;
				CastMember item14 = (CastMember) self14.items.get(tag14.getPosition());
				int pos14 = tag14.getPosition();
				DetailsMovieActivity act14 = (DetailsMovieActivity) ph14.owner;
				ArrayList<CastMember> listFromPH = (ArrayList<CastMember>) ph14.extra;
				Toast.makeText(act14, listFromPH.get(pos14).name, Toast.LENGTH_SHORT).show();
				return;
			}
			case 15: {
				ActivityHolder self15 = (ActivityHolder) this.host;
				NotificationClickTag tag15 = (NotificationClickTag) this.payload;
				GalleryHolder gh15 = (GalleryHolder) self15.callback;
				int pos15 = tag15.getPosition();
				NotificationsActivity act15 = (NotificationsActivity) gh15.target;
				AdConfig.notificationPosition = pos15;
				Intent it15 = new Intent(act15, NotificationsWebActivity.class);
				act15.startActivity(it15);
				return;
			}
			case 16: {
				ActivityHolder self16 = (ActivityHolder) this.host;
				VpnProfile item16 = (VpnProfile) this.payload;
				OpenVPNProfileActivity p16act = (OpenVPNProfileActivity) ((DeviceUserCallback) self16.callback).owner;
				String cfg16 = item16.config;
				// config must not be null; an empty config and a missing username or password each
				// get their own error toast.
				if (cfg16.isEmpty()) {
					Toasty.makeText(p16act, true, p16act.getString(R.string.err_vpn_config_missing), 0);
				} else {
					String u16 = item16.userName;
					String pw16 = item16.password;
					if (!TextUtils.isEmpty(u16) && !TextUtils.isEmpty(pw16)) {
						VpnConnector.connect(p16act, cfg16, u16, pw16);
					} else {
						Toasty.makeText(p16act, true, p16act.getString(R.string.err_vpn_profile_incomplete), 0);
					}
				}
				return;
			}
			case 17: {
				RadioHolder self17 = (RadioHolder) this.host;
				RadioClickTag tag17 = (RadioClickTag) this.payload;
				GalleryHolder gh17 = self17.callback;
				LiveStreamItem item17 = self17.items.get(tag17.getPosition());
				int pos17 = tag17.getPosition();
				RadioActivity act17 = (RadioActivity) gh17.target;
				AdConfig.radioPosition = pos17;
				ArrayList<LiveStreamItem> list17 = AdConfig.radioList;
				// The shared radio list is replaced, not added to, so the player always sees just
				// this activity's list. The shared position is set before openPlayer runs.
				if (!list17.isEmpty()) {
					list17.clear();
				}
				list17.addAll(act17.radioList);
				act17.openPlayer();
				return;
			}
			case 18: {
				RadioDialogAdapter self18 = (RadioDialogAdapter) this.host;
				RadioDialogClickTag tag18 = (RadioDialogClickTag) this.payload;
				SeriesItem item18 = self18.items.get(tag18.getPosition());
				String catIdStr = item18.seriesId;
				self18.selectedId = catIdStr;
				self18.notifyDataSetChanged();
				return;
			}
			case 19: {
				SeriesEpisodeHolder self19 = (SeriesEpisodeHolder) this.host;
				SeriesEpisodeClickTag tag19 = (SeriesEpisodeClickTag) this.payload;
				List<StringPair> eps = self19.items;
				int pos19 = tag19.getPosition();
				// A season whose value is "0" cannot be selected, as with position -1. Note that
				// the season id is read from act19.seasons, not from this adapter's list, so both
				// must keep the same order.
				boolean invalid19 = pos19 == -1 || "0".equals(eps.get(pos19).second);
				if (!invalid19) {
					self19.select(pos19);
					ScreenCallback cb19 = self19.callback;
					StringPair item19 = eps.get(pos19);
					DetailsSeriesActivity act19 = cb19.activity;
					act19.seasonFilter = act19.seasons.get(pos19).second;
					act19.populateEpisodes();
				}
				return;
			}
			case 20: {
				ActivityHolder self20 = (ActivityHolder) this.host;
				ActivityHolder.Row tag20 = (ActivityHolder.Row) this.payload;
				MenuListCallback ph20 = (MenuListCallback) self20.callback;
				ArrayList<PlayerOptionItem> arr = (ArrayList<PlayerOptionItem>) self20.items;
				PlayerOptionItem item20 = arr.get(tag20.getPosition());
				int pos20 = tag20.getPosition();
				SelectPlayerActivity act20 = (SelectPlayerActivity) ph20.owner;
				String ttl20 = ((ArrayList<PlayerOptionItem>) ph20.extra).get(pos20).title;
				if (ttl20 != null) {
					if (ttl20.equals(act20.getString(R.string.login_with_xtream_codes))) {
						Intent it = new Intent(act20, SignInActivity.class);
						// Each sign-in path also finishes this chooser, so Back does not come back
						// to it. Downloads is the one entry that keeps the chooser open.
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("from", "xtream");
						act20.startActivity(it);
						act20.finish();
					} else if (ttl20.equals(act20.getString(R.string._1_stream))) {
						Intent it = new Intent(act20, SignInActivity.class);
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("from", "stream");
						act20.startActivity(it);
						act20.finish();
					} else if (ttl20.equals(act20.getString(R.string.m3u_playlist))) {
						Intent it = new Intent(act20, AddPlaylistActivity.class);
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("from", "");
						act20.startActivity(it);
						act20.finish();
					} else if (ttl20.equals(act20.getString(R.string.login_with_device_id))) {
						Intent it = new Intent(act20, SignInDeviceActivity.class);
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("from", "");
						act20.startActivity(it);
						act20.finish();
					} else if (ttl20.equals(act20.getString(R.string.play_single_stream))) {
						Intent it = new Intent(act20, AddSingleURLActivity.class);
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("from", "");
						act20.startActivity(it);
						act20.finish();
					} else if (ttl20.equals(act20.getString(R.string.list_users))) {
						Intent it = new Intent(act20, UsersListActivity.class);
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("from", "");
						act20.startActivity(it);
						act20.finish();
					} else if (ttl20.equals(act20.getString(R.string._downloads))) {
						act20.startActivity(new Intent(act20, DownloadActivity.class));
					} else if (ttl20.equals(act20.getString(R.string._local_storage))) {
						CallbackAdapter cipher = new CallbackAdapter(act20);
						// Setting login_type to "videos" before the launch lets
						// LocalStorageActivity start in local-video mode; apply() writes in the
						// background.
						SharedPreferences sp = act20.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
						SharedPreferences.Editor ed = sp.edit();
						ed.putString("login_type", "videos");
						ed.apply();
						Intent it = new Intent(act20, LocalStorageActivity.class);
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("from", "");
						act20.startActivity(it);
						act20.finish();
					} else if (ttl20.equals(act20.getString(R.string.login_with_activation_code))) {
						Intent it = new Intent(act20, SignInCodeActivity.class);
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("from", "");
						act20.startActivity(it);
						act20.finish();
					} else {
						// Titles not matched above are looked up among the custom links. The first
						// link whose title matches wins. "internal" opens in the in-app
						// WebActivity, and any other type goes to an external browser if one
						// exists.
						ArrayList<CustomLinkItem> customList = (ArrayList<CustomLinkItem>) act20.customLinks;
						if (customList != null && !customList.isEmpty()) {
							for (int ci = 0; ci < act20.customLinks.size(); ci++) {
								CustomLinkItem cli = customList.get(ci);
								String ctitle = cli.title;
								String curl = cli.url;
								if (ttl20.equals(ctitle)) {
									if ("internal".equals(cli.redirectType)) {
										Intent it = new Intent(act20, WebActivity.class);
										it.putExtra("web_url", curl);
										it.putExtra("page_title", cli.title);
										act20.startActivity(it);
									} else {
										try {
											Uri uri = Uri.parse(curl);
											Intent it = new Intent(Intent.ACTION_VIEW, uri);
											it.addCategory(Intent.CATEGORY_BROWSABLE);
											it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											if (it.resolveActivity(act20.getPackageManager()) != null) {
												act20.startActivity(it);
											} else {
												Toasty.makeText(act20, "No browser found to open this link", 0);
											}
										} catch (Exception ex) {
											Toasty.makeText(act20, "Invalid URL", 0);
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
				PosterClickTag tag21 = (PosterClickTag) this.payload;
				int pos21 = tag21.getPosition();
				if (pos21 != -1) {
					ItemClickCallback cb21 = self21.callback;
					LiveStreamItem item21 = (LiveStreamItem) self21.items.get(pos21);
					cb21.onItemClick(pos21);
				}
				return;
			}
			case 22: {
				SettingsMenuAdapter self22 = (SettingsMenuAdapter) this.host;
				RecyclerView.ViewHolder tag22 = (RecyclerView.ViewHolder) this.payload;
				int pos22 = tag22.getPosition();
				if (pos22 != -1) {
					MenuListCallback gh22 = self22.callback;
					MenuEntry item22 = self22.items.get(pos22);
					SettingActivity act22 = (SettingActivity) gh22.owner;
					ArrayList<MenuEntry> itemsList = (ArrayList<MenuEntry>) gh22.extra;
					String title22 = itemsList.get(pos22).title;
					// A null title leaves the switch through break, which has the same effect as
					// return here.
					if (title22 == null) break;
					// The map is rebuilt on every click. If two resource strings were ever equal,
					// the later put would overwrite the earlier one. The number passed to
					// SettingsMenuAction picks what runs and does not follow the menu order.
					HashMap<String, Runnable> actionsMap = new HashMap<>();
					actionsMap.put(act22.getResources().getString(R.string.wifi_setting), new SettingsMenuAction(act22, 15));
					actionsMap.put(act22.getResources().getString(R.string.stream_format), new SettingsMenuAction(act22, 5));
					actionsMap.put(act22.getResources().getString(R.string.notifications), new SettingsMenuAction(act22, 6));
					actionsMap.put(act22.getResources().getString(R.string.post_notification), new SettingsMenuAction(act22, 7));
					actionsMap.put(act22.getResources().getString(R.string.clear_data), new SettingsMenuAction(act22, 8));
					actionsMap.put(act22.getResources().getString(R.string.parental_control), new SettingsMenuAction(act22, 9));
					actionsMap.put(act22.getResources().getString(R.string.profile), new SettingsMenuAction(act22, 10));
					actionsMap.put(act22.getResources().getString(R.string.speed_test), new SettingsMenuAction(act22, 11));
					actionsMap.put(act22.getResources().getString(R.string.multiple_screen), new SettingsMenuAction(act22, 12));
					actionsMap.put(act22.getResources().getString(R.string.automation), new SettingsMenuAction(act22, 13));
					actionsMap.put(act22.getResources().getString(R.string.time_format), new SettingsMenuAction(act22, 16));
					actionsMap.put(act22.getResources().getString(R.string.player_setting), new SettingsMenuAction(act22, 17));
					actionsMap.put(act22.getResources().getString(R.string.download_setting), new SettingsMenuAction(act22, 18));
					actionsMap.put(act22.getResources().getString(R.string.feedback), new SettingsMenuAction(act22, 19));
					actionsMap.put(act22.getResources().getString(R.string.general_setting), new SettingsMenuAction(act22, 20));
					actionsMap.put(act22.getResources().getString(R.string.ui), new SettingsMenuAction(act22, 0));
					actionsMap.put(act22.getResources().getString(R.string.privacy_policy), new SettingsMenuAction(act22, 1));
					actionsMap.put(act22.getResources().getString(R.string.terms_and_conditions), new SettingsMenuAction(act22, 2));
					actionsMap.put(act22.getResources().getString(R.string.about), new SettingsMenuAction(act22, 3));
					actionsMap.put(act22.getResources().getString(R.string.vpn), new SettingsMenuAction(act22, 4));
					Runnable task = actionsMap.get(title22);
					if (task != null) task.run();
				}
				return;
			}
			case 23: {
				DnsAdapter self23 = (DnsAdapter) this.host;
				DnsAdapter.Row tag23 = (DnsAdapter.Row) this.payload;
				ListClickOwner lsn = self23.clickOwner;
				ArrayList<DnsEntry> dnsList = (ArrayList<DnsEntry>) self23.items;
				DnsEntry item23 = dnsList.get(tag23.getPosition());
				int pos23 = tag23.getPosition();
				SignInActivity act23 = (SignInActivity) lsn.owner;
				// The URL field is cleared only when position 0 makes it visible after being
				// hidden, so typed text survives repeated taps on 0. Only position 0 shows the
				// field.
				if (act23.urlLayout.getVisibility() == View.GONE && pos23 == 0) {
					act23.urlInput.setText("");
				}
				act23.urlLayout.setVisibility(pos23 == 0 ? View.VISIBLE : View.GONE);
				DnsAdapter a23 = act23.dnsAdapter;
				a23.isChanged = Boolean.TRUE;
				a23.selectedPosition = pos23;
				a23.notifyDataSetChanged();
				return;
			}
			case 24: {
				DnsAdapter self24 = (DnsAdapter) this.host;
				DnsAdapter.Row tag24 = (DnsAdapter.Row) this.payload;
				List<?> list24 = self24.items;
				int pos24ix = tag24.getPosition();
				String val24 = ((StringPair) list24.get(pos24ix)).second;
				// Dates whose value is "0" cannot be clicked; val24 must not be null.
				if (!val24.equals("0")) {
					CatchUpAdapterRef ref24 = (CatchUpAdapterRef) self24.callback;
					StringPair item24 = (StringPair) list24.get(tag24.getPosition());
					int pos24 = tag24.getPosition();
					CatchUpEpgActivity act24 = ref24.activity;
					StringPair val24b = act24.dates.get(pos24);
					new CatchUpPlayLauncher(act24, val24b).execute();
					self24.selectedPosition = tag24.getPosition();
					self24.notifyDataSetChanged();
				}
				return;
			}
			case 25: {
				ActivityHolder self25 = (ActivityHolder) this.host;
				ActivityHolder.Row tag25 = (ActivityHolder.Row) this.payload;
				int pos25 = tag25.getPosition();
				if (pos25 != -1) {
					ListClickOwner dnsClk25 = (ListClickOwner) self25.callback;
					DeviceItem item25 = (DeviceItem) self25.items.get(pos25);
					SignInDeviceActivity act25 = (SignInDeviceActivity) dnsClk25.owner;
					DeviceItem v = (DeviceItem) act25.users.get(pos25);
					// The connection is checked before the login task starts, so an offline tap
					// only shows a toast.
					if (!NetworkUtils.isConnected(act25)) {
						Toast.makeText(act25, act25.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
					} else {
						new SeriesInfoTask(new DeviceSignInCallback(act25, new UserAccount("", v.name, v.userName, v.password, v.url, v.type), 19, false), v.url, Globals.buildLoginParams(v.userName, v.password)).execute();
					}
				}
				return;
			}
			case 26: {
				ActivityHolder self26 = (ActivityHolder) this.host;
				GalleryClickTag tag26 = (GalleryClickTag) this.payload;
				GalleryHolder gh26 = (GalleryHolder) self26.callback;
				int pos26 = tag26.getPosition();
				GalleryActivity act26 = (GalleryActivity) gh26.target;
				String wpath = act26.wallpapers.get(pos26).filePath;
				// The check for a finishing activity keeps a dialog from being shown on a dead
				// window. An empty path is skipped because it would only yield the base image URL.
				if (act26.isFinishing() || wpath.isEmpty()) return;
				// Only one static wallpaper dialog exists at a time; any earlier one is dismissed
				// before it is replaced.
				if (DialogHolder.dialog != null) {
					DialogHolder.dismiss();
					DialogHolder.dialog = null;
				}
				DialogHolder.dialog = new Dialog(act26);
				DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				DialogHolder.dialog.setContentView(R.layout.dialog_wallpaper);
				ImageViewRound iv = DialogHolder.dialog.findViewById(R.id.iv_wallpaper);
				ProgressBar pb = DialogHolder.dialog.findViewById(R.id.pb);
				String url = System.getProperty("tmdb.image.url", "https://image.tmdb.org") + "/t/p/original" + wpath;
				Picasso.get().load(url).into(iv, new ItemCallback(pb, 29));
				DialogHolder.dialog.findViewById(R.id.iv_back_wallpaper).setOnClickListener(new SharedDialogClickListener(25));
				DialogHolder.dialog.findViewById(R.id.rl_root_dialog).setOnClickListener(new SharedDialogClickListener(26));
				DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
				DialogHolder.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
				// setLayout is called after show(), since a dialog's window size can be reset
				// before it is shown; this makes it full screen.
				DialogHolder.dialog.show();
				Window w = DialogHolder.dialog.getWindow();
				if (w != null) w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return;
			}
			case 27: {
				PlayPauseHolder self27 = (PlayPauseHolder) this.host;
				ImageView ivBtn = (ImageView) this.payload;
				YouTubePlayer yts27 = self27.player;
				// isPlaying is the tracker's last PLAYING, PAUSED or ENDED report (buffering keeps
				// it), so a tap pauses a playing video and plays one in any other state.
				if (self27.stateTracker.isPlaying) {
					ivBtn.setImageResource(R.drawable.ic_play);
					yts27.pause();
				} else {
					ivBtn.setImageResource(R.drawable.ic_pause);
					yts27.play();
				}
				return;
			}
			case 28: {
				DetailsSeriesActivity act28 = (DetailsSeriesActivity) this.host;
				SeriesInfoItem si28 = (SeriesInfoItem) this.payload;
				new DialogBuilder(act28).show("Series - " + si28.name);
				return;
			}
			default: {
				DetailsSeriesActivity act29 = (DetailsSeriesActivity) this.host;
				EpisodeItem cur29 = (EpisodeItem) this.payload;
				if (cur29 != null) {
					String epSeason = cur29.seasonNum;
					// If the episode belongs to another season, that season is selected and its
					// episodes loaded first. Then the episode is looked for by id in
					// the shown act29.filteredEpisodes and played; if none matches, nothing plays.
					if (!act29.seasonFilter.equals(epSeason)) {
						for (int si = 0; si < act29.seasons.size(); si++) {
							if (epSeason.equals(act29.seasons.get(si).second)) {
								act29.seasonFilter = epSeason;
								SeriesEpisodeHolder seh = act29.seasonAdapter;
								if (seh != null) seh.select(si);
								act29.populateEpisodes();
								break;
							}
						}
					}
					for (int ei = 0; ei < act29.filteredEpisodes.size(); ei++) {
						if (cur29.id.equals(act29.filteredEpisodes.get(ei).id)) {
							act29.playEpisode(ei);
							break;
						}
					}
				}
			}
		}
	}

	public final int action;
	public final Object host;
	public final Object payload;

	public ClickDispatcher(int action, Object host, Object payload) {
		this.action = action;
		this.host = host;
		this.payload = payload;
	}

	/**
	 * The Serializable argument is ignored; only the adapter, the tag and the action are kept.
	 */
	public ClickDispatcher(RecyclerBaseAdapter adapter, Serializable serializable, RecyclerView.ViewHolder viewHolder, int action) {
		this.action = action;
		this.host = adapter;
		this.payload = viewHolder;
	}
}
