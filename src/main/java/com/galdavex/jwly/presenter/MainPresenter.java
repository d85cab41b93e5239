/*
 * Turns UI actions into server requests through HttpUtils and reports each parsed reply to a
 * MainView. Most public methods take the same path. They put their arguments into a JSONObject,
 * serialize it into a UTF-8 JSON RequestBody, and pass that with a server path and an anonymous
 * ResponseResult to httpUtils.networkRequest. In networkSuccess the reply is parsed with Gson into
 * a bean, and the matching MainView method is called when getCode() is 200, or mainView.fail with
 * the server's code and message otherwise. The upload methods send a one-part multipart form
 * through httpUtils.uploadImg, and getRisk alone sends a form-encoded body through
 * networkRequest2. Nothing is shared between calls apart from the view, the context and one
 * HttpUtils set in the constructor, so the presenter imposes no order on them.
 */
package com.galdavex.jwly.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.galdavex.jwly.bean.AliPayBean;
import com.galdavex.jwly.bean.BackpackListBean;
import com.galdavex.jwly.bean.BannedInfoBean;
import com.galdavex.jwly.bean.BlockListBean;
import com.galdavex.jwly.bean.ChatPriceBean;
import com.galdavex.jwly.bean.ChatPricesListBean;
import com.galdavex.jwly.bean.CoinBean;
import com.galdavex.jwly.bean.CoinDetailsListBean;
import com.galdavex.jwly.bean.ComboListBean;
import com.galdavex.jwly.bean.CommentaryListBean;
import com.galdavex.jwly.bean.CommonListBean;
import com.galdavex.jwly.bean.ConfigPriceBean;
import com.galdavex.jwly.bean.CouponListBean;
import com.galdavex.jwly.bean.FindAlipayAccountBean;
import com.galdavex.jwly.bean.FindConfigInitializationBean;
import com.galdavex.jwly.bean.FitBean;
import com.galdavex.jwly.bean.GiftBean;
import com.galdavex.jwly.bean.GiftListBean;
import com.galdavex.jwly.bean.GirlDataBean;
import com.galdavex.jwly.bean.GoldRechargeDetailsListBean;
import com.galdavex.jwly.bean.HitOnListBean;
import com.galdavex.jwly.bean.HomePayBean;
import com.galdavex.jwly.bean.IntimacyListBean;
import com.galdavex.jwly.bean.InvitationListBean;
import com.galdavex.jwly.bean.LabelListBean;
import com.galdavex.jwly.bean.LikesListBean;
import com.galdavex.jwly.bean.LoveLetterBean;
import com.galdavex.jwly.bean.LoveLetterReviceBean;
import com.galdavex.jwly.bean.LoveLetterSendBean;
import com.galdavex.jwly.bean.MatchHeadListBean;
import com.galdavex.jwly.bean.MatchRequestBean;
import com.galdavex.jwly.bean.OnlineStatusListBean;
import com.galdavex.jwly.bean.PayMethodsListBean;
import com.galdavex.jwly.bean.PickupListBean;
import com.galdavex.jwly.bean.PointChangeDetailsListBean;
import com.galdavex.jwly.bean.PrivilegeBean;
import com.galdavex.jwly.bean.PublishBean;
import com.galdavex.jwly.bean.RechargeListBean;
import com.galdavex.jwly.bean.RedRainListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.SimulatedBean;
import com.galdavex.jwly.bean.SuperPushDetailsBean;
import com.galdavex.jwly.bean.SystemInfoBean;
import com.galdavex.jwly.bean.TaskListBean;
import com.galdavex.jwly.bean.UriBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.bean.UserInfoListBean;
import com.galdavex.jwly.bean.ViewersGroupedListBean;
import com.galdavex.jwly.bean.WechatBean;
import com.galdavex.jwly.bean.WithdrawalRecordsListBean;
import com.galdavex.jwly.net.HttpUtils;
import com.galdavex.jwly.net.RateLimitingRequestBody;
import com.galdavex.jwly.ui.dialog.message.LookWeChatDialog;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainPresenter {
    /**
     * Content type for every JSON body built in this class. Its charset parameter makes
     * RequestBody.create encode the JSON text as UTF-8, so non-ASCII text such as Chinese
     * nicknames, letters or report reasons reaches the server byte for byte. Because the field is
     * public and static, changing it also changes any other code that refers to
     * MainPresenter.JSON.
     */
    public static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    /**
     * 6 * 512 * 1024 = 3,145,728. It is passed as the third argument of every
     * RateLimitingRequestBody built here: avatar, audio, image, moments-image and video uploads.
     * Changing it changes all of them at once, not just one upload kind.
     */
    private static final long updataBaye = 6 * 512 * 1024;
    /**
     * Receives every success callback and every fail call made by this presenter. It is assigned
     * in the constructor, and each anonymous callback reaches it through the enclosing instance,
     * so the view must accept calls for as long as requests started by this presenter can still
     * complete.
     */
    MainView mainView;
    /**
     * Passed unchanged as the first argument of every HttpUtils call. This class reads nothing
     * from it itself.
     */
    Context context;
    /**
     * One HttpUtils instance per presenter, created in the constructor and used for every request,
     * upload and form post this presenter sends.
     */
    HttpUtils httpUtils;


    /**
     * Stores both arguments as given and sends nothing. Neither is checked for null. A null view
     * only shows up later, when a reply or failure tries to call it inside a callback.
     */
    public MainPresenter(MainView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    /**
     * Posts phone and deviceId as two JSON strings and hands the ResultBean to mainView.smsCaptcha
     * on code 200. JSONObject.put with a null value removes that key instead of writing JSON null.
     * So a null phone sends a body without a phone field at all, and the server sees the field as
     * missing rather than empty. The same holds for every String argument in this class.
     */
    public void smsCaptcha(String phone, String deviceId) {
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put declares a checked JSONException, hence the try. If a put did throw, the
        // catch only prints the trace and execution continues, so whatever keys were already added
        // are still sent.
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("deviceId", deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON text is fixed at this point. Any later change to jsonObject would not reach the
        // request, which is why every method finishes building its object before this line.
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        // Only the path is given here. HttpUtils receives it together with the context and the
        // body, and it alone decides how the request is sent and on which thread networkSuccess
        // and onFailure run.
        httpUtils.networkRequest(context, "/api/users/smsCaptcha", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // Gson returns null for an empty reply, so getCode() then throws. That, like
                    // malformed JSON or a type mismatch, lands in the empty catch below. The view
                    // then gets neither its callback nor fail for this request.
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    // Only code 200 counts as success. For example, a reply of
                    // {"code":403,"message":"..."} ends in fail(403, message), and the bean itself
                    // is never passed on.
                    if (bean.getCode() == 200) {
                        mainView.smsCaptcha(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                // A transport failure has no server code, so 500 is used with one fixed message.
                // The view can only tell this apart from a server reply whose code is also 500 by
                // the message text.
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * risk goes out as a JSON boolean, not as text. For example, login("138...", "1234", "dev",
     * false) sends {"phone":...,"captcha":"1234","deviceId":"dev","risk":false}. The ResultBean
     * goes to mainView.login only on code 200.
     */
    public void login(String phone, String captcha, String deviceId, boolean risk) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("captcha", captcha);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("risk", risk);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/login", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.login(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                    // Unlike most handlers here, a parse failure in the login reply is printed to
                    // the log. The view still gets no callback in that case.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends an empty object, {}. No argument names a user, so which account's data comes back is
     * settled outside this method. The reply is parsed as UserInfoBean rather than ResultBean.
     */
    public void userInfo() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/userInfo", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    UserInfoBean bean = new Gson().fromJson(result, UserInfoBean.class);
                    if (bean.getCode() == 200) {
                        mainView.userInfo(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * findUserInfo, findUserInfo2 and findUserInfo3 post the same body to the same path and parse
     * the same UserInfoBean. They differ only in which view callback receives the bean, which lets
     * the view send replies from separate lookups to separate handlers.
     */
    public void findUserInfo(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("请求数据：", userId);
        Log.e("请求数据：", jsonObject.toString());
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/findUserInfo", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    UserInfoBean bean = new Gson().fromJson(result, UserInfoBean.class);
                    if (bean.getCode() == 200) {
                        mainView.findUserInfo(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Same request as findUserInfo. Success goes to mainView.findUserInfo2, so a second lookup
     * started by the same view does not arrive in the first one's handler.
     */
    public void findUserInfo2(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/findUserInfo", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    UserInfoBean bean = new Gson().fromJson(result, UserInfoBean.class);
                    if (bean.getCode() == 200) {
                        mainView.findUserInfo2(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * type is never sent. The callback captures it and hands it back with the bean, so the view
     * learns which lookup a reply belongs to without keeping that state itself.
     */
    public void findUserInfo3(String userId, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/findUserInfo", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    UserInfoBean bean = new Gson().fromJson(result, UserInfoBean.class);
                    if (bean.getCode() == 200) {
                        mainView.findUserInfo3(bean, type);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * All five values go out as JSON strings under their own parameter names, so userGender and
     * userBirthday arrive in whatever text form the caller chose. A null argument, for example no
     * invite code, leaves that key out of the body entirely.
     */
    public void updateUserInfo(String userAvatar, String userNick, String userGender, String userBirthday, String userInviteCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userAvatar", userAvatar);
            jsonObject.put("userNick", userNick);
            jsonObject.put("userGender", userGender);
            jsonObject.put("userBirthday", userBirthday);
            jsonObject.put("userInviteCode", userInviteCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/updateUserInfo", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.updateUserInfo(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Builds the full profile update. labels goes out under userTags. list becomes
     * appUsersAlbumsDOList, an array holding one object per UriBean, and each object has only an
     * imageUrl read from getMediaUrl(). position is not sent; it is handed back with the result
     * through mainView.updateUserAllInfo(bean, position).
     */
    public void updateUserAllInfo(String userAvatar, String userSignature, String userVideo, String userBirthday, String userNick,
                                  String userHeight, String monthlyIncome, String userJob, String maritalStatus, String hometown,
                                  String userEducation, String labels, List<UriBean> list, String isVoice, String isVideo, int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userAvatar", userAvatar);
            jsonObject.put("userSignature", userSignature);
            jsonObject.put("userVideo", userVideo);
            jsonObject.put("userBirthday", userBirthday);
            jsonObject.put("userNick", userNick);
            jsonObject.put("userHeight", userHeight);
            jsonObject.put("monthlyIncome", monthlyIncome);
            jsonObject.put("userJob", userJob);
            jsonObject.put("maritalStatus", maritalStatus);
            jsonObject.put("hometown", hometown);
            jsonObject.put("userEducation", userEducation);
            jsonObject.put("userTags", labels);
            // For example, two UriBeans whose media URLs are a and b give
            // [{"imageUrl":"a"},{"imageUrl":"b"}]. An empty list sends an empty array. A null list
            // throws at list.size(), and the catch only prints it, so the body is still sent with
            // the fields put so far but without the album, isVoice and isVideo.
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject albumItem = new JSONObject();
                albumItem.put("imageUrl", list.get(i).getMediaUrl());
                array.put(albumItem);
            }
            jsonObject.put("appUsersAlbumsDOList", array);
            // Here isVoice and isVideo are Strings and go out as JSON text. updateUserAllInfo2
            // sends the same two keys as JSON booleans, so the server receives "true" from one
            // method and true from the other.
            jsonObject.put("isVoice", isVoice);
            jsonObject.put("isVideo", isVideo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("传入的图片：", jsonObject.toString());
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/updateUserAllInfo", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.updateUserAllInfo(bean, position);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends only the three prices as strings and the two flags as booleans, to the same path as
     * the full profile update. Success reaches mainView.updateUserAllInfo with position fixed at
     * 0. The view therefore cannot tell this reply from updateUserAllInfo3's by the callback
     * alone, or from the full update when that one used position 0.
     */
    public void updateUserAllInfo2(String msgPrice, String voicePrice, String videoPrice, boolean isVoice, boolean isVideo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgPrice", msgPrice);
            jsonObject.put("voicePrice", voicePrice);
            jsonObject.put("videoPrice", videoPrice);
            jsonObject.put("isVoice", isVoice);
            jsonObject.put("isVideo", isVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/updateUserAllInfo", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.updateUserAllInfo(bean, 0);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * A third body for the same updateUserAllInfo path, holding only the three hide settings as
     * strings. As in updateUserAllInfo2, success is reported through mainView.updateUserAllInfo
     * with position 0.
     */
    public void updateUserAllInfo3(String hideCharm, String hideWealth, String hideGiftWall) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hideCharm", hideCharm);
            jsonObject.put("hideWealth", hideWealth);
            jsonObject.put("hideGiftWall", hideGiftWall);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("请求", jsonObject.toString());
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/updateUserAllInfo", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.updateUserAllInfo(bean, 0);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Takes no input and sends {}. The generated nickname, if any, is read by the view from the
     * ResultBean it receives.
     */
    public void randomNick() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/randomNick", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.randomNick(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Same shape as randomNick: an empty body, a ResultBean reply and its own callback.
     * matchRandomAvatar uses a different path and a list bean.
     */
    public void randomAvatar() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/randomAvatar", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.randomAvatar(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends the file as the only multipart part, named file, with file.getName() as its filename.
     * The path is shared with both uploadImg overloads and uploadMomentsImg. Only the callback
     * differs, so the view can keep an avatar upload apart from other image uploads.
     */
    public void uploadAvatar(File file) {
        RateLimitingRequestBody fileBody = new RateLimitingRequestBody(file, MediaType.parse("image/*"), updataBaye);
        // setType(FORM) makes the body multipart/form-data. Without it, OkHttp's builder would
        // default to multipart/mixed.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        // Uploads go through uploadImg on HttpUtils rather than networkRequest. That holds even
        // for audio and video, which use this same HttpUtils method with a different path.
        httpUtils.uploadImg(context, "/api/upload/uploadImages", multipartBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.uploadAvatar(bean);
                    } else {
                        mainView.fail(bean.getCode(), bean.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Same multipart shape as uploadAvatar, but the part is typed application/ogg whatever the
     * file's actual encoding, and it is posted to the audio path. Success goes to
     * mainView.uploadAudio.
     */
    public void uploadAudio(File file) {
        RateLimitingRequestBody fileBody = new RateLimitingRequestBody(file, MediaType.parse("application/ogg"), updataBaye);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        httpUtils.uploadImg(context, "/api/upload/uploadAudio", multipartBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.uploadAudio(bean);
                    } else {
                        mainView.fail(bean.getCode(), bean.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Identical request to uploadAvatar. The only difference is that success goes to the
     * one-argument mainView.uploadImg.
     */
    public void uploadImg(File file) {
        RateLimitingRequestBody fileBody = new RateLimitingRequestBody(file, MediaType.parse("image/*"), updataBaye);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        httpUtils.uploadImg(context, "/api/upload/uploadImages", multipartBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.uploadImg(bean);
                    } else {
                        mainView.fail(bean.getCode(), bean.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * position is not uploaded. The callback passes it back with the result, so when several
     * images are uploading at once each reply can be matched to the item that started it.
     */
    public void uploadImg(File file, int position) {
        RateLimitingRequestBody fileBody = new RateLimitingRequestBody(file, MediaType.parse("image/*"), updataBaye);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        httpUtils.uploadImg(context, "/api/upload/uploadImages", multipartBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.uploadImg(bean, position);
                    } else {
                        mainView.fail(bean.getCode(), bean.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Both values go out as JSON strings. Passing a null imageUrl for a text-only bottle leaves
     * the imageUrl key out, rather than sending it empty. No file data travels here; an image must
     * already be reachable by the URL passed in.
     */
    public void send(String content, String imageUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            jsonObject.put("imageUrl", imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/driftBottle/send", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.send(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * The caller's bottleId is sent under the key id, not bottleId. Only the ResultBean comes
     * back; the id is not echoed to the view.
     */
    public void reply(String bottleId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", bottleId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/driftBottle/reply", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.reply(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Same upload as uploadImg(File, int), to the same path, but success goes to
     * mainView.uploadMoments with the position. This keeps moments images apart from other image
     * uploads on the same view.
     */
    public void uploadMomentsImg(File file, int position) {
        RateLimitingRequestBody fileBody = new RateLimitingRequestBody(file, MediaType.parse("image/*"), updataBaye);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        httpUtils.uploadImg(context, "/api/upload/uploadImages", multipartBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.uploadMoments(bean, position);
                    } else {
                        mainView.fail(bean.getCode(), bean.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    public void uploadVideo(File file) {
        RateLimitingRequestBody fileBody = new RateLimitingRequestBody(file, MediaType.parse("video/*"), updataBaye);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        httpUtils.uploadImg(context, "/api/upload/uploadVideos", multipartBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.uploadVideo(bean);
                    } else {
                        mainView.fail(bean.getCode(), bean.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * like and unlike send the same body shape, {"momentId": ...}, to separate paths and report to
     * separate callbacks. Nothing here prevents the same moment from being unliked twice; each
     * call goes straight to the server.
     */
    public void unlike(String momentId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("momentId", momentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/moments/unlike", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.unlike(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Each UriBean becomes one mediaDTOList entry with four fields: mediaUrl, mediaType,
     * videoDuration and fileSize, in list order. For example, one image followed by one video
     * gives a two-object array with the image first. Only URLs and metadata are sent, never file
     * contents.
     */
    public void sendMoments(String content, List<UriBean> list) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            JSONArray array = new JSONArray();
            // A null list throws at list.size(). The catch only prints it, so the moment is still
            // posted with its content but without any mediaDTOList key. An empty list sends an
            // empty array instead.
            for (int i = 0; i < list.size(); i++) {
                JSONObject mediaItem = new JSONObject();
                mediaItem.put("mediaUrl", list.get(i).getMediaUrl());
                mediaItem.put("mediaType", list.get(i).getMediaType());
                // If any of these getters returns null, JSONObject.put removes that key from this
                // entry, so entries in one array may carry different field sets.
                mediaItem.put("videoDuration", list.get(i).getVideoDuration());
                mediaItem.put("fileSize", list.get(i).getFileSize());
                array.put(mediaItem);
            }
            jsonObject.put("mediaDTOList", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("请求json数据", jsonObject.toString());
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/moments/sendMoments", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.sendMoments(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Same body shape as unlike, sent to the like path with its own callback. Repeated calls for
     * one moment are all sent.
     */
    public void like(String momentId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("momentId", momentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/moments/like", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.like(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * page and size go out as JSON numbers. No bounds check is made, so zero or negative values
     * reach the server unchanged. The reply is parsed as ViewersGroupedListBean.
     */
    public void viewersGrouped(int page, int size) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("请求分页信息", page + "--------------" + size);
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/viewers/grouped", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ViewersGroupedListBean bean = new Gson().fromJson(result, ViewersGroupedListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.viewersGrouped(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * For example, userPage("12", 1, 20) sends {"userId":"12","page":1,"size":20}. The id is text,
     * while page and size are numbers. The reply is parsed as CommentaryListBean, not a
     * moments-named bean.
     */
    public void userPage(String userId, int page, int size) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("page", page);
            jsonObject.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/moments/user/page", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    CommentaryListBean bean = new Gson().fromJson(result, CommentaryListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.userPage(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends only page and size; no user id. The reply is parsed as LikesListBean and passed to
     * mainView.likes.
     */
    public void likes(int page, int size) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/moments/likes/my/page", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    LikesListBean bean = new Gson().fromJson(result, LikesListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.likes(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {} to the clear path. The view learns only whether the server answered 200; no list
     * comes back here.
     */
    public void likesClear() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/moments/likes/clear", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.likesClear(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Same empty body as likesClear, sent to the read path. Success is reported through
     * mainView.likesRead, so the view can keep clearing and marking-as-read as separate outcomes.
     */
    public void likesRead() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/moments/likes/read", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.likesRead(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Any code-200 reply counts as success, whatever the block state turns out to be. The view
     * must read the answer from the ResultBean itself.
     */
    public void isBlockedByUser(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/isBlockedByUser", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.isBlockedByUser(bean);
                    } else {
                        mainView.fail(bean.getCode(), bean.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * The reply is parsed as IntimacyListBean and handed to mainView.privilegeLevels. Changing the
     * bean type here also means changing that view method's signature.
     */
    public void privilegeLevels() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/system/levels-privilege", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    IntimacyListBean bean = new Gson().fromJson(result, IntimacyListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.privilegeLevels(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {}. The reply is parsed as LabelListBean, which is also what updateUserAllInfo's
     * labels string is later sent alongside as userTags.
     */
    public void groupedByTypes() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/groupedByTypes", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    LabelListBean bean = new Gson().fromJson(result, LabelListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.groupedByTypes(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {} to the markAsRead path. viewersUnreadCount posts to a different path and only
     * reads, so calling one does not trigger the other.
     */
    public void viewersMarkAsRead() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/viewers/markAsRead", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.viewersMarkAsRead(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * The target user goes under followedId. unfollow sends the same key to a different path. Each
     * reports through its own callback, so the view knows which action the reply is for.
     */
    public void follow(String followedId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("followedId", followedId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/follow", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.follow(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Mirror of follow: same body, unfollow path, separate callback.
     */
    public void unfollow(String followedId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("followedId", followedId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/unfollow", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.unfollow(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * The user to block is sent under userId. unblock uses the same body and key on its own path.
     */
    public void block(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/block", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.block(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Same body as block, sent to the unblock path, with success reported through
     * mainView.unblock.
     */
    public void unblock(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/unblock", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.unblock(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Paged list parsed as BlockListBean. page and size are numbers and are not checked here.
     */
    public void blockedlist(int page, int size) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/blocked/list", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    BlockListBean bean = new Gson().fromJson(result, BlockListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.blockedlist(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * metaInfo is put in as one string. If it holds JSON, it arrives escaped inside a string
     * value, not as a nested object.
     */
    public void realPersonAuthentication(String metaInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("metaInfo", metaInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/realPersonAuthentication", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.realPersonAuthentication(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * realName and idCard are sent as plain JSON strings. Nothing in this method checks their
     * format or length before sending.
     */
    public void realNameAuthentication(String realName, String idCard) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("realName", realName);
            jsonObject.put("idCard", idCard);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/realNameAuthentication", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.realNameAuthentication(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    public void loadingInitialSystemInfo() {
    }

    /**
     * An empty remarkName is still sent as "", while a null one drops the key. The server
     * therefore sees two different requests for these two cases.
     */
    public void setFriendRemark(String friendId, String remarkName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("friendId", friendId);
            jsonObject.put("remarkName", remarkName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/setFriendRemark", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.setFriendRemark(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * inviteCode and inviteCodeQuery both send {"inviteCode": ...} to different paths. This one
     * parses a ResultBean; inviteCodeQuery parses a UserInfoBean.
     */
    public void inviteCode(String inviteCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("inviteCode", inviteCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/inviteCode", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.inviteCode(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Same body as inviteCode, but sent to the query path. The reply is parsed as UserInfoBean and
     * delivered to mainView.inviteCodeQuery.
     */
    public void inviteCodeQuery(String inviteCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("inviteCode", inviteCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/inviteCode/query", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    UserInfoBean bean = new Gson().fromJson(result, UserInfoBean.class);
                    if (bean.getCode() == 200) {
                        mainView.inviteCodeQuery(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Posts page and size to the invitation list path. The reply is parsed as InvitationListBean,
     * not as a user or result bean.
     */
    public void inviteCodeMy(int page, int size) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/invitation/my-invitations", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    InvitationListBean bean = new Gson().fromJson(result, InvitationListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.inviteCodeMy(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {}. Any count is read by the view from the ResultBean, since this method does not
     * unpack it.
     */
    public void viewersUnreadCount() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/viewers/unreadCount", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.viewersUnreadCount(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * The three text fields are sent as strings, and list becomes a string array under
     * reportImages in the same order. A null list throws in the loop after the text fields are in
     * place, so the report is still sent without images. An empty list sends [].
     */
    public void report(String reportedUserId, String reportContent, String reportReason, List<String> list) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reportedUserId", reportedUserId);
            jsonObject.put("reportContent", reportContent);
            jsonObject.put("reportReason", reportReason);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                jsonArray.put(list.get(i));
            }
            jsonObject.put("reportImages", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("上传的数据：", jsonObject.toString());
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/report", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.report(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {}. The package list is parsed as ComboListBean and passed to
     * mainView.systemMemberPackages.
     */
    public void systemMemberPackages() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/system/member-packages", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ComboListBean bean = new Gson().fromJson(result, ComboListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.systemMemberPackages(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {}. The reply is parsed as RechargeListBean; its package ids are what purchaseGold
     * later sends back as packageId.
     */
    public void goldRechargePackages() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/system/gold-recharge-packages", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    RechargeListBean bean = new Gson().fromJson(result, RechargeListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.goldRechargePackages(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Deletes by momentId. The id is not echoed, so the view must remember which moment it asked
     * to delete.
     */
    public void momentsDelete(String momentId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("momentId", momentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/moments/delete", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.momentsDelete(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {} to the likes-unread-count path, separate from viewersUnreadCount. The count is read
     * from the ResultBean.
     */
    public void momentsLikesUnreadCount() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/moments/likes/unread/count", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.momentsLikesUnreadCount(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * All three values, including type, go out as JSON strings. The reply is parsed as PublishBean
     * rather than ResultBean.
     */
    public void publish(String userId, String msg, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("msg", msg);
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/chat/publish", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    PublishBean bean = new Gson().fromJson(result, PublishBean.class);
                    if (bean.getCode() == 200) {
                        mainView.publish(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {} and parses GiftListBean. searchWishlist parses the same bean type but reports
     * through a different callback.
     */
    public void systemConfigGift() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/system/config-gift", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    GiftListBean bean = new Gson().fromJson(result, GiftListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.systemConfigGift(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {}. The balance comes back as a CoinBean and is passed to mainView.getUserCoin.
     */
    public void getUserCoin() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/getUserCoin", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    CoinBean bean = new Gson().fromJson(result, CoinBean.class);
                    if (bean.getCode() == 200) {
                        mainView.getUserCoin(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {} and parses FitBean. Each call is a separate request; nothing is cached between
     * calls.
     */
    public void chatTacitTest() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/chat/tacit-test/random", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    FitBean bean = new Gson().fromJson(result, FitBean.class);
                    if (bean.getCode() == 200) {
                        mainView.chatTacitTest(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Only userId is sent. type is captured and handed back with the PrivilegeBean, so one view
     * can run several privilege checks and route each reply.
     */
    public void chatPrivilegeLevel(String userId, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/chat/privilege-level", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    PrivilegeBean bean = new Gson().fromJson(result, PrivilegeBean.class);
                    if (bean.getCode() == 200) {
                        mainView.chatPrivilegeLevel(bean, type);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * msgIds becomes a JSON array under the singular key msgId. For example, ["m1","m2"] gives
     * {"userId":...,"msgId":["m1","m2"]}. A null list throws after userId is put, so only userId
     * is sent. The ids are not echoed back with the ChatPriceBean.
     */
    public void chatPrice(String userId, List<String> msgIds) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < msgIds.size(); i++) {
                jsonArray.put(msgIds.get(i));
            }
            jsonObject.put("msgId", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("消息：", jsonObject.toString());
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/chat/chat-price", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ChatPriceBean bean = new Gson().fromJson(result, ChatPriceBean.class);
                    if (bean.getCode() == 200) {
                        mainView.chatPrice(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {} and parses PickupListBean. The ids it returns are what chatPickupSettingsBatch
     * later sends back under ids.
     */
    public void chatPickupSettings() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/chat/pickup-settings", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    PickupListBean bean = new Gson().fromJson(result, PickupListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.chatPickupSettings(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * All four values, including length, are sent as JSON strings, so a duration such as 12
     * arrives as "12". A null voiceUrl or imageUrl drops that key.
     */
    public void chatPickupSettingsAdd(String pickupLine, String voiceUrl, String imageUrl, String length) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pickupLine", pickupLine);
            jsonObject.put("voiceUrl", voiceUrl);
            jsonObject.put("imageUrl", imageUrl);
            jsonObject.put("length", length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/chat/pickup-settings/add", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.chatPickupSettingsAdd(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * list goes out as the array ids. A null list throws before ids is put, so the body is {}. An
     * empty list sends {"ids":[]}.
     */
    public void chatPickupSettingsBatch(List<String> list) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                jsonArray.put(list.get(i));
            }
            jsonObject.put("ids", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("数据查看", jsonObject.toString());
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/chat/pickup-settings/batch", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.chatPickupSettingsBatch(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {}. The reply is parsed as ChatPricesListBean, a different type from the ChatPriceBean
     * that chatPrice receives.
     */
    public void systemPricesChat() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/system/prices-chat", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ChatPricesListBean bean = new Gson().fromJson(result, ChatPricesListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.systemPricesChat(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Parsed as TaskListBean. As in login, a parse failure here is printed to the log, while the
     * view still gets no callback.
     */
    public void tasksCompletionDetail() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/tasks/completion/detail", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    TaskListBean bean = new Gson().fromJson(result, TaskListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.tasksCompletionDetail(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Only taskId and taskType reach the server. taskName and rewardNumber stay on the client and
     * are handed back with the result, so the view can show which reward was claimed without a
     * second lookup.
     */
    public void tasksClaimReward(String taskId, String taskType, String taskName, String rewardNumber) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskId", taskId);
            jsonObject.put("taskType", taskType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/tasks/claim-reward", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.tasksClaimReward(bean, taskName, rewardNumber);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Same body and path as the four-argument form. The extra reward is echoed as well, and
     * success goes to the four-argument view overload, so each caller gets back exactly the values
     * it passed.
     */
    public void tasksClaimReward(String taskId, String taskType, String taskName, String rewardNumber, String reward) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskId", taskId);
            jsonObject.put("taskType", taskType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/tasks/claim-reward", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.tasksClaimReward(bean, taskName, rewardNumber, reward);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {} to the match-couple path. Any match data is read by the view from the ResultBean.
     */
    public void driftBottleMatchCouple() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/driftBottle/match-couple", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.driftBottleMatchCouple(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {} and parses SimulatedBean. Every call asks the server again; nothing here reuses an
     * earlier reply.
     */
    public void simulatedChatRandom() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/chat/simulated-chat/random", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    SimulatedBean bean = new Gson().fromJson(result, SimulatedBean.class);
                    if (bean.getCode() == 200) {
                        mainView.simulatedChatRandom(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {} and parses CommonListBean for mainView.chatCommonPhrases.
     */
    public void chatCommonPhrases() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/chat/common-phrases", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    CommonListBean bean = new Gson().fromJson(result, CommonListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.chatCommonPhrases(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * userGender is always the string "1", whatever the caller is; no argument changes it. source
     * goes out as a number and callType as text. userId and callType are echoed with the result so
     * the view can start the matching call.
     */
    public void chatCreateACallRoom(String userId, String roomId, String callType, int source) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("roomId", roomId);
            jsonObject.put("callType", callType);
            jsonObject.put("source", source);
            jsonObject.put("userGender", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("请求", jsonObject.toString());
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/chat/createACallRoom", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.chatCreateACallRoom(bean, userId, callType);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * chatCanWeMakeACall and chatCanWeMakeACall2 send the same body to the same path. They differ
     * only in the view callback. Both echo userId and actionType, with actionType sent as a JSON
     * number.
     */
    public void chatCanWeMakeACall(String userId, int actionType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("actionType", actionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/chat/canWeMakeACall", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.chatCanWeMakeACall(bean, userId, actionType);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Same request as chatCanWeMakeACall. Success goes to mainView.chatCanWeMakeACall2, so two
     * call-check flows on one view stay apart.
     */
    public void chatCanWeMakeACall2(String userId, int actionType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("actionType", actionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/chat/canWeMakeACall", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.chatCanWeMakeACall2(bean, userId, actionType);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * All three values are sent, with actionType and cancelType as numbers. None is echoed, so the
     * view receives only the ResultBean and must keep its own record of which call ended.
     */
    public void callEnded(String userId, int actionType, int cancelType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("actionType", actionType);
            jsonObject.put("cancelType", cancelType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/rongcloud/call/callEnded", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.callEnded(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * poolType goes out as a JSON number. The reply is parsed as MatchRequestBean, the only match
     * method here with its own bean type.
     */
    public void matchRequest(int poolType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("poolType", poolType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/matchCall/match/request", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    MatchRequestBean bean = new Gson().fromJson(result, MatchRequestBean.class);
                    if (bean.getCode() == 200) {
                        mainView.matchRequest(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {}; unlike matchJoinPool, no pool type is named. The server alone decides which pool
     * is left.
     */
    public void matchLeavePool() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/matchCall/match/leave-pool", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.matchLeavePool(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * poolType is sent as a number, as in matchRequest, but to the join path, and the reply is
     * only a ResultBean.
     */
    public void matchJoinPool(int poolType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("poolType", poolType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/matchCall/match/join-pool", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.matchJoinPool(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * The caller's userId goes under matchedUserId, and callType is a number. The path name shows
     * that this both cancels and returns to the public pool in one request.
     */
    public void matchCancel(String userId, int callType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("matchedUserId", userId);
            jsonObject.put("callType", callType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/matchCall/match/cancel-and-return-to-public", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.matchCancel(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * userId goes under matchedUserId and accept as a JSON boolean, so declining sends
     * "accept":false explicitly rather than omitting the key.
     */
    public void matchRespond(String userId, boolean accept) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("matchedUserId", userId);
            jsonObject.put("accept", accept);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/matchCall/match/respond", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.matchRespond(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Uses a different path from randomAvatar and parses a list, MatchHeadListBean, rather than a
     * ResultBean.
     */
    public void matchRandomAvatar() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/chat/match/randomAvatar", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    MatchHeadListBean bean = new Gson().fromJson(result, MatchHeadListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.matchRandomAvatar(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {}. The reply is parsed as ConfigPriceBean, separate from systemPricesChat's list.
     */
    public void configPrice() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/system/config-price", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ConfigPriceBean bean = new Gson().fromJson(result, ConfigPriceBean.class);
                    if (bean.getCode() == 200) {
                        mainView.configPrice(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * paymentMethod is a String here and goes out as JSON text. It is also echoed with the
     * AliPayBean so the view knows which payment flow to continue. A null inviter drops that key.
     * The path starts at /purchase rather than /api.
     */
    public void purchaseMember(String packageId, String paymentMethod, String inviter) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageId", packageId);
            jsonObject.put("paymentMethod", paymentMethod);
            jsonObject.put("inviter", inviter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("支付宝数据", jsonObject.toString());
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/purchase/member", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    AliPayBean bean = new Gson().fromJson(result, AliPayBean.class);
                    if (bean.getCode() == 200) {
                        mainView.purchaseMember(bean, paymentMethod);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * paymentMethod is an int here, so the server gets a JSON number, for example 2 rather than
     * the "2" that purchaseMember sends. It is echoed as an int. A null couponCode drops the key,
     * so a purchase without a coupon carries no couponCode field.
     */
    public void purchaseGold(String packageId, int paymentMethod, String couponCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageId", packageId);
            jsonObject.put("paymentMethod", paymentMethod);
            jsonObject.put("couponCode", couponCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/purchase/gold", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    AliPayBean bean = new Gson().fromJson(result, AliPayBean.class);
                    if (bean.getCode() == 200) {
                        mainView.purchaseGold(bean, paymentMethod);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {} and parses PayMethodsListBean. The method values it returns are what the purchase
     * calls later send as paymentMethod.
     */
    public void paymentMethods() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/purchase/payment-methods", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    PayMethodsListBean bean = new Gson().fromJson(result, PayMethodsListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.paymentMethods(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Paged like the other record lists: page and size as numbers. The reply is parsed as
     * WithdrawalRecordsListBean.
     */
    public void withdrawalRecords(int page, int size) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/purchase/withdrawal-records", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    WithdrawalRecordsListBean bean = new Gson().fromJson(result, WithdrawalRecordsListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.withdrawalRecords(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Same paging body as withdrawalRecords, sent to the point-change path and parsed as
     * PointChangeDetailsListBean.
     */
    public void pointChangeDetails(int page, int size) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/purchase/point-change-details", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    PointChangeDetailsListBean bean = new Gson().fromJson(result, PointChangeDetailsListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.pointChangeDetails(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Same paging body, sent to the gold-recharge-details path and parsed as
     * GoldRechargeDetailsListBean.
     */
    public void goldRechargeDetails(int page, int size) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/purchase/gold-recharge-details", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    GoldRechargeDetailsListBean bean = new Gson().fromJson(result, GoldRechargeDetailsListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.goldRechargeDetails(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {} and parses FindAlipayAccountBean. bindAlipayAccount is the call that writes the
     * account this one reads.
     */
    public void findAlipayAccount() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/purchase/find-alipay-account", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    FindAlipayAccountBean bean = new Gson().fromJson(result, FindAlipayAccountBean.class);
                    if (bean.getCode() == 200) {
                        mainView.findAlipayAccount(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * accountName and alipayAccount go out as strings. Only a ResultBean comes back, so the view
     * must call findAlipayAccount again to read the stored values.
     */
    public void bindAlipayAccount(String accountName, String alipayAccount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountName", accountName);
            jsonObject.put("alipayAccount", alipayAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/purchase/bind-alipay-account", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.bindAlipayAccount(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * pointsToMoney and pointsToGold send the same {"configId": ...} body. Which exchange runs is
     * decided only by the path each one posts to.
     */
    public void pointsToMoney(String configId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("configId", configId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/purchase/exchange-points-to-money", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.pointsToMoney(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Same body as pointsToMoney, sent to the gold exchange path with its own callback.
     */
    public void pointsToGold(String configId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("configId", configId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/purchase/exchange-points-to-gold", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.pointsToGold(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Same paging body as the other record lists. The reply is parsed as CoinDetailsListBean.
     */
    public void coinChangeDetails(int page, int size) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/purchase/coin-change-details", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    CoinDetailsListBean bean = new Gson().fromJson(result, CoinDetailsListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.coinChangeDetails(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * findDate is sent as given. No date format is enforced here, so the string must already match
     * what the server expects.
     */
    public void girlData(String findDate) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("findDate", findDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/purchase/girl-data", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    GirlDataBean bean = new Gson().fromJson(result, GirlDataBean.class);
                    if (bean.getCode() == 200) {
                        mainView.girlData(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends one userId to the greet path. The id is not echoed, so the view must track which user
     * was greeted.
     */
    public void chatOneClickGreet(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/chat/one-click-greet", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.chatOneClickGreet(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {} and parses BackpackListBean for mainView.purchaseBackpack.
     */
    public void purchaseBackpack() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/purchase/backpack", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    BackpackListBean bean = new Gson().fromJson(result, BackpackListBean.class);
                    if (bean.getCode() == 200) {
                        mainView.purchaseBackpack(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends {} and parses FindConfigInitializationBean. Each call fetches afresh; nothing here
     * stores the result.
     */
    public void findConfigInitialization() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/system/findConfigInitialization", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    FindConfigInitializationBean bean = new Gson().fromJson(result, FindConfigInitializationBean.class);
                    if (bean.getCode() == 200) {
                        mainView.findConfigInitialization(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });

    }

    /**
     * openTime and closeTime are sent as strings. No ordering check is made, so a closeTime before
     * openTime is sent as is.
     */
    public void superPushRevenueDetails(String openTime, String closeTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openTime", openTime);
            jsonObject.put("closeTime", closeTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("请求", jsonObject.toString());
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/invitation/superPushRevenueDetails", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    SuperPushDetailsBean bean = new Gson().fromJson(result, SuperPushDetailsBean.class);
                    if (bean.getCode() == 200) {
                        mainView.superPushRevenueDetails(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends one request covering every id in userIds. Each entry has "user_" removed and is then
     * parsed as an integer, so the server gets a JSON array of numbers under the key userId, not
     * strings. Integer.valueOf throws if any entry is not an integer after removal, or if an entry
     * is null. The outer catch then prints the stack trace and no request is made for any of the
     * ids, so the view gets no callback at all. A null list fails the same way. An empty list
     * sends an empty array.
     */
    public void checkOnlineStatus(List<String> userIds) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < userIds.size(); i++) {
                // For example, ["user_42","7"] becomes [42,7]. String.replace removes every
                // occurrence anywhere in the string, not just a leading one, so "user_1user_2"
                // would become 12.
                jsonArray.put(Integer.valueOf(userIds.get(i).replace("user_", "")));
            }
            jsonObject.put("userId", jsonArray);
            Log.e("请求：", jsonObject.toString());
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/users/checkOnlineStatus", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        OnlineStatusListBean bean = new Gson().fromJson(result, OnlineStatusListBean.class);
                        if (bean.getCode() == 200) {
                            mainView.checkOnlineStatus(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The outer try also wraps building the body and calling networkRequest, so an exception
     * thrown there is printed rather than passed to the caller. The methods after this one that
     * use the same outer try behave the same way.
     */
    public void customerService() {
        try {
            JSONObject jsonObject = new JSONObject();
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/system/user/customerService", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                        if (bean.getCode() == 200) {
                            mainView.customerService(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {} to the same path as dailyRecommendedChat(int), but parses the reply as
     * HitOnListBean and calls the view overload for that type. The two overloads read the same
     * path's reply as different types.
     */
    public void dailyRecommendedChat() {
        try {
            JSONObject jsonObject = new JSONObject();
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/home/dailyRecommendedChat", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        HitOnListBean bean = new Gson().fromJson(result, HitOnListBean.class);
                        if (bean.getCode() == 200) {
                            mainView.dailyRecommendedChat(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {} to the hitOn path. Any result is read by the view from the ResultBean.
     */
    public void hitOn() {
        try {
            JSONObject jsonObject = new JSONObject();
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/home/hitOn", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                        if (bean.getCode() == 200) {
                            mainView.hitOn(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the purchase path and parses AliPayBean, echoing paymentMethod with it. The
     * one-argument virtualCouple posts to a different path and reports through a different view
     * overload.
     */
    public void virtualCouple(String paymentMethod, String inviter) {

        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("paymentMethod", paymentMethod);
                jsonObject.put("inviter", inviter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("请求", jsonObject.toString());
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/purchase/virtualCouple", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        AliPayBean bean = new Gson().fromJson(result, AliPayBean.class);
                        if (bean.getCode() == 200) {
                            mainView.virtualCouple(bean, paymentMethod);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {}: neither type nor phone reaches the server. Both are captured and handed back with
     * the LoveLetterBean, so the view knows what the list was requested for.
     */
    public void loveLetterList(int type, String phone) {
        try {
            JSONObject jsonObject = new JSONObject();
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/system/loveLetterList", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        LoveLetterBean bean = new Gson().fromJson(result, LoveLetterBean.class);
                        if (bean.getCode() == 200) {
                            mainView.loveLetterList(bean, type, phone);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * content is sent under senderTxt, with the sender's phone as senderPhone. The reply is parsed
     * as LoveLetterSendBean rather than ResultBean.
     */
    public void sendALoveLetter(String recipientId, String senderPhone, String content) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("recipientId", recipientId);
                jsonObject.put("senderPhone", senderPhone);
                jsonObject.put("senderTxt", content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("请求", jsonObject.toString());
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/function/sendALoveLetter", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        LoveLetterSendBean bean = new Gson().fromJson(result, LoveLetterSendBean.class);
                        if (bean.getCode() == 200) {
                            mainView.sendALoveLetter(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mirror of sendALoveLetter: content goes under recipientTxt and the phone under
     * recipientPhone. id is both sent and echoed, so the view can update the letter being
     * answered.
     */
    public void replyALoveLetter(String id, String recipientPhone, String content) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", id);
                jsonObject.put("recipientPhone", recipientPhone);
                jsonObject.put("recipientTxt", content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("请求", jsonObject.toString());
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/function/replyALoveLetter", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                        if (bean.getCode() == 200) {
                            mainView.replyALoveLetter(bean, id);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * id and queryId are both sent. type is only echoed with the LoveLetterReviceBean.
     */
    public void findALoveLetter(String id, String queryId, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", id);
                jsonObject.put("queryId", queryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("请求数据：", jsonObject.toString());
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/function/findALoveLetter", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        LoveLetterReviceBean bean = new Gson().fromJson(result, LoveLetterReviceBean.class);
                        if (bean.getCode() == 200) {
                            mainView.findALoveLetter(bean, type);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three ids are sent. messageId is also echoed, so the view can update the single message
     * the reply concerns.
     */
    public void paidPhotos(String manId, String womanId, String messageId) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("manId", manId);
                jsonObject.put("womanId", womanId);
                jsonObject.put("messageId", messageId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("请求数据：", jsonObject.toString());
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/function/paidPhotos", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                        if (bean.getCode() == 200) {
                            mainView.paidPhotos(bean, messageId);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * giftIds goes out as the array ids. A null list throws before ids is put, so {} is sent.
     */
    public void addWishlist(List<String> giftIds) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < giftIds.size(); i++) {
                    jsonArray.put(giftIds.get(i));
                }
                jsonObject.put("ids", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("请求数据：", jsonObject.toString());
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/function/addWishlist", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                        if (bean.getCode() == 200) {
                            mainView.addWishlist(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's id goes under userId. The reply is parsed as GiftListBean, the same type as
     * systemConfigGift, but delivered to mainView.searchWishlist.
     */
    public void searchWishlist(String id) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("请求数据：", jsonObject.toString());
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/function/searchWishlist", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        GiftListBean bean = new Gson().fromJson(result, GiftListBean.class);
                        if (bean.getCode() == 200) {
                            mainView.searchWishlist(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {} and parses a single GiftBean, not the list type used by systemConfigGift.
     */
    public void configGiftVideo() {
        try {
            JSONObject jsonObject = new JSONObject();
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/system/configGiftVideo", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        GiftBean bean = new Gson().fromJson(result, GiftBean.class);
                        if (bean.getCode() == 200) {
                            mainView.configGiftVideo(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * number goes out as a JSON number under the key number. The reply is parsed as
     * UserInfoListBean.
     */
    public void dailyRecommendedChat(int number) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("number", number);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("请求数据：", jsonObject.toString());
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/home/dailyRecommendedChat", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        UserInfoListBean bean = new Gson().fromJson(result, UserInfoListBean.class);
                        if (bean.getCode() == 200) {
                            mainView.dailyRecommendedChat(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts userId to the function path. Success reaches the ResultBean overload of
     * mainView.virtualCouple, not the AliPayBean one used by the two-argument form.
     */
    public void virtualCouple(String userId) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("请求数据：", jsonObject.toString());
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/function/virtualCouple", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                        if (bean.getCode() == 200) {
                            mainView.virtualCouple(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {} and parses HomePayBean for mainView.homeFirstCharge.
     */
    public void homeFirstCharge() {
        try {
            JSONObject jsonObject = new JSONObject();
            Log.e("请求数据：", jsonObject.toString());
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/home/homeFirstCharge", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        HomePayBean bean = new Gson().fromJson(result, HomePayBean.class);
                        if (bean.getCode() == 200) {
                            mainView.homeFirstCharge(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {}; no user id is passed. The coupons come back as a CouponListBean, whose codes are
     * what purchaseGold sends as couponCode.
     */
    public void searchForAllCouponsOfTheUser() {
        try {
            JSONObject jsonObject = new JSONObject();
            Log.e("请求数据：", jsonObject.toString());
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/purchase/searchForAllCouponsOfTheUser", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        CouponListBean bean = new Gson().fromJson(result, CouponListBean.class);
                        if (bean.getCode() == 200) {
                            mainView.searchForAllCouponsOfTheUser(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {} and parses RedRainListBean. rechargeRedEnvelopeRain uses the same bean type on
     * another path with its own callback.
     */
    public void redEnvelopeRain() {
        try {
            JSONObject jsonObject = new JSONObject();
            Log.e("请求数据：", jsonObject.toString());
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/function/redEnvelopeRain", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        RedRainListBean bean = new Gson().fromJson(result, RedRainListBean.class);
                        if (bean.getCode() == 200) {
                            mainView.redEnvelopeRain(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list goes out as an array under the singular key id. A null list throws before id is
     * put, so {} is sent.
     */
    public void receiveRedEnvelopeRain(List<String> list) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    jsonArray.put(list.get(i));
                }
                jsonObject.put("id", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("请求数据：", jsonObject.toString());
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/function/receiveRedEnvelopeRain", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                        if (bean.getCode() == 200) {
                            mainView.receiveRedEnvelopeRain(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same bean type as redEnvelopeRain but a different path and callback, so the two lists never
     * reach the same view handler.
     */
    public void rechargeRedEnvelopeRain() {
        try {
            JSONObject jsonObject = new JSONObject();
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/function/rechargeRedEnvelopeRain", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        RedRainListBean bean = new Gson().fromJson(result, RedRainListBean.class);
                        if (bean.getCode() == 200) {
                            mainView.rechargeRedEnvelopeRain(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {} and parses the reply as UserInfoBean, the same type the user lookups use.
     */
    public void randomVideo() {
        try {
            JSONObject jsonObject = new JSONObject();
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/function/randomVideo", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        UserInfoBean bean = new Gson().fromJson(result, UserInfoBean.class);
                        if (bean.getCode() == 200) {
                            mainView.randomVideo(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id is read from userInfoBean.getData(). If the bean or its data is null, the
     * NullPointerException is caught by the inner catch and {} is sent. The same bean is passed
     * back unchanged with the result.
     */
    public void isThereACall(UserInfoBean userInfoBean) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", userInfoBean.getData().getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/rongcloud/call/isThereACall", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                        if (bean.getCode() == 200) {
                            mainView.isThereACall(bean, userInfoBean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keys differ from the parameter names: weChatNumber is sent as weChat, friendCircle as
     * imgMy, personalInfo as imgInfo and qrCode as imgQr.
     */
    public void addWeChat(String weChatNumber, String friendCircle, String personalInfo, String qrCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("weChat", weChatNumber);
                jsonObject.put("imgMy", friendCircle);
                jsonObject.put("imgInfo", personalInfo);
                jsonObject.put("imgQr", qrCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/function/addWeChat", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                        if (bean.getCode() == 200) {
                            mainView.addWeChat(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog plays no part in the request. It is captured and handed to the view with the
     * WechatBean, so the view can fill that same dialog once the reply arrives.
     */
    public void findWeChat(String userId, LookWeChatDialog lookWeChatDialog) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/function/findWeChat", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        WechatBean bean = new Gson().fromJson(result, WechatBean.class);
                        if (bean.getCode() == 200) {
                            mainView.findWeChat(bean, lookWeChatDialog);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one userId. Whether the details are filled in is read by the view from the ResultBean.
     */
    public void findWeChatIsFillIn(String userId) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/function/findWeChatIsFillIn", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                        if (bean.getCode() == 200) {
                            mainView.findWeChatIsFillIn(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {} and parses BannedInfoBean for mainView.bannedInfo.
     */
    public void bannedInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/users/bannedInfo", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        BannedInfoBean bean = new Gson().fromJson(result, BannedInfoBean.class);
                        if (bean.getCode() == 200) {
                            mainView.bannedInfo(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only roomId. callEnded posts a different body to a different path; calling one does
     * not trigger the other.
     */
    public void hangUpTheCall(String roomId) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("roomId", roomId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest(context, "/api/rongcloud/call/hangUpTheCall", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                        if (bean.getCode() == 200) {
                            mainView.hangUpTheCall(bean);
                        } else
                            mainView.fail(bean.getCode(), bean.getMessage());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {} and parses SystemInfoBean. There is no outer try here, so an exception thrown while
     * sending reaches the caller.
     */
    public void loadAdvertisementId() {
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/ad/loadAdvertisementId", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    SystemInfoBean bean = new Gson().fromJson(result, SystemInfoBean.class);
                    if (bean.getCode() == 200) {
                        mainView.loadAdvertisementId(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * All five values are strings, including ecpm, so a numeric value arrives as JSON text.
     * behaviorRecord is passed through unchanged as one string.
     */
    public void adCallback(String adType, String functionType, String ecpm, String loadId, String behaviorRecord) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adType", adType);
            jsonObject.put("functionType", functionType);
            jsonObject.put("ecpm", ecpm);
            jsonObject.put("loadId", loadId);
            jsonObject.put("behaviorRecord", behaviorRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/ad/adCallback", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.adCallback(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Same body shape and echoed values as the five-argument tasksClaimReward, but posted to the
     * receiveIncentives path with its own view callback.
     */
    public void receiveIncentives(String taskId, String taskType, String taskName, String rewardNumber, String reward) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskId", taskId);
            jsonObject.put("taskType", taskType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest(context, "/api/tasks/receiveIncentives", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.receiveIncentives(bean, taskName, rewardNumber, reward);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Sends deviceId and deviceToken as a form-encoded body rather than JSON, through
     * networkRequest2, which gets no path from this class. FormBody.Builder.add rejects null names
     * or values. So a null argument throws here before any request, and nothing in this method
     * catches it.
     */
    public void getRisk(String deviceId, String deviceToken) {
        FormBody body = new FormBody.Builder().add("deviceId", deviceId).add("deviceToken", deviceToken).build();
        httpUtils.networkRequest2(context, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean.getCode() == 200) {
                        mainView.getRisk(bean);
                    } else
                        mainView.fail(bean.getCode(), bean.getMessage());
                } catch (Exception e) {
                    // As in login, a parse failure here is printed, and the view gets no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Callback set driven by this presenter. The presenter calls these methods only after a
     * code-200 reply. Every other outcome goes to fail, which is not declared here and so comes
     * from BaseView.
     */
    public interface MainView extends BaseView {
        void smsCaptcha(ResultBean bean);

        void login(ResultBean bean);

        void userInfo(UserInfoBean bean);

        void findUserInfo(UserInfoBean bean);

        void findUserInfo2(UserInfoBean bean);

        /**
         * type is the value passed to findUserInfo3, returned unchanged.
         */
        void findUserInfo3(UserInfoBean bean, String type);

        void updateUserInfo(ResultBean bean);

        /**
         * Receives replies from all three updateUserAllInfo presenter methods. position is the
         * caller's value for the full update and always 0 for the other two.
         */
        void updateUserAllInfo(ResultBean bean, int position);

        void randomNick(ResultBean bean);

        void randomAvatar(ResultBean bean);

        void uploadAvatar(ResultBean bean);

        void uploadAudio(ResultBean bean);

        void uploadImg(ResultBean bean);

        /**
         * position is the value passed to the two-argument uploadImg, returned unchanged.
         */
        void uploadImg(ResultBean bean, int position);

        void send(ResultBean bean);

        void reply(ResultBean bean);

        void uploadDriftBottle(ResultBean bean);

        /**
         * Called by uploadMomentsImg with the caller's position, after the shared image upload
         * path answers 200.
         */
        void uploadMoments(ResultBean bean, int position);

        void uploadVideo(ResultBean bean);

        void unlike(ResultBean bean);

        void sendMoments(ResultBean bean);

        void like(ResultBean bean);

        void viewersGrouped(ViewersGroupedListBean bean);

        void userPage(CommentaryListBean bean);

        void likes(LikesListBean bean);

        void likesClear(ResultBean bean);

        void likesRead(ResultBean bean);

        void isBlockedByUser(ResultBean bean);

        void privilegeLevels(IntimacyListBean bean);

        void groupedByTypes(LabelListBean bean);

        void viewersMarkAsRead(ResultBean bean);

        void follow(ResultBean bean);

        void unfollow(ResultBean bean);

        void block(ResultBean bean);

        void unblock(ResultBean bean);

        void blockedlist(BlockListBean bean);

        void realPersonAuthentication(ResultBean bean);

        void realNameAuthentication(ResultBean bean);

        void setFriendRemark(ResultBean bean);

        void inviteCode(ResultBean bean);

        void inviteCodeMy(InvitationListBean bean);

        void inviteCodeQuery(UserInfoBean bean);

        void viewersUnreadCount(ResultBean bean);

        void report(ResultBean bean);

        void systemMemberPackages(ComboListBean bean);

        void goldRechargePackages(RechargeListBean bean);

        void momentsDelete(ResultBean bean);

        void momentsLikesUnreadCount(ResultBean bean);

        void publish(PublishBean bean);

        void systemConfigGift(GiftListBean bean);

        void getUserCoin(CoinBean bean);

        void chatTacitTest(FitBean bean);

        void chatPrivilegeLevel(PrivilegeBean bean, int type);

        void chatPrice(ChatPriceBean bean);

        void chatPickupSettings(PickupListBean bean);

        void chatPickupSettingsAdd(ResultBean bean);

        void chatPickupSettingsBatch(ResultBean bean);

        void systemPricesChat(ChatPricesListBean bean);

        void tasksCompletionDetail(TaskListBean bean);

        /**
         * Reached from the four-argument tasksClaimReward. taskName and rewardNumber are the
         * caller's own values, not read from the reply.
         */
        void tasksClaimReward(ResultBean bean, String taskName, String rewardNumber);

        /**
         * Reached from the five-argument tasksClaimReward only. receiveIncentives echoes the same
         * three strings through its own callback.
         */
        void tasksClaimReward(ResultBean bean, String taskName, String rewardNumber, String reward);

        void driftBottleMatchCouple(ResultBean bean);

        void simulatedChatRandom(SimulatedBean bean);

        void chatCommonPhrases(CommonListBean bean);

        /**
         * userId and callType are the values the caller passed to chatCreateACallRoom, returned
         * unchanged.
         */
        void chatCreateACallRoom(ResultBean bean, String userId, String callType);

        /**
         * Fed by chatCanWeMakeACall, with the caller's userId and actionType.
         */
        void chatCanWeMakeACall(ResultBean bean, String userId, int actionType);

        /**
         * Fed by chatCanWeMakeACall2. Its third parameter receives the caller's actionType,
         * although it is named type.
         */
        void chatCanWeMakeACall2(ResultBean bean, String userId, int type);

        void callEnded(ResultBean bean);

        void matchRequest(MatchRequestBean bean);

        void matchLeavePool(ResultBean bean);

        void matchJoinPool(ResultBean bean);

        void matchCancel(ResultBean bean);

        void matchRespond(ResultBean bean);

        void matchRandomAvatar(MatchHeadListBean bean);

        void configPrice(ConfigPriceBean bean);

        /**
         * paymentMethod is the String sent by purchaseMember.
         */
        void purchaseMember(AliPayBean bean, String paymentMethod);

        /**
         * paymentMethod is the int sent by purchaseGold. Keep the two types in step with the
         * presenter methods.
         */
        void purchaseGold(AliPayBean bean, int paymentMethod);

        void paymentMethods(PayMethodsListBean bean);

        void withdrawalRecords(WithdrawalRecordsListBean bean);

        void pointChangeDetails(PointChangeDetailsListBean bean);

        void goldRechargeDetails(GoldRechargeDetailsListBean bean);

        void findAlipayAccount(FindAlipayAccountBean bean);

        void bindAlipayAccount(ResultBean bean);

        void pointsToMoney(ResultBean bean);

        void pointsToGold(ResultBean bean);

        void coinChangeDetails(CoinDetailsListBean bean);

        void girlData(GirlDataBean bean);

        void chatOneClickGreet(ResultBean bean);

        void purchaseBackpack(BackpackListBean bean);

        void findConfigInitialization(FindConfigInitializationBean bean);

        void superPushRevenueDetails(SuperPushDetailsBean bean);

        void checkOnlineStatus(OnlineStatusListBean bean);

        void customerService(ResultBean bean);

        /**
         * Receives the reply of the no-argument dailyRecommendedChat.
         */
        void dailyRecommendedChat(HitOnListBean bean);

        void hitOn(ResultBean bean);

        /**
         * Receives the reply of dailyRecommendedChat(int). The path is the same as the no-argument
         * form, but the bean type differs.
         */
        void dailyRecommendedChat(UserInfoListBean bean);

        /**
         * Reached from the two-argument virtualCouple. payType is the paymentMethod that was sent.
         */
        void virtualCouple(AliPayBean bean, String payType);

        /**
         * type and phone were never sent; they are the caller's values returned with the list.
         */
        void loveLetterList(LoveLetterBean bean, int type, String phone);

        void sendALoveLetter(LoveLetterSendBean bean);

        void replyALoveLetter(ResultBean bean, String id);

        void findALoveLetter(LoveLetterReviceBean bean, int type);

        void paidPhotos(ResultBean bean, String messageId);

        void addWishlist(ResultBean bean);

        void searchWishlist(GiftListBean bean);

        void configGiftVideo(GiftBean bean);

        /**
         * Reached from the one-argument virtualCouple, which uses a different path from the
         * AliPayBean overload.
         */
        void virtualCouple(ResultBean bean);

        void homeFirstCharge(HomePayBean bean);

        void searchForAllCouponsOfTheUser(CouponListBean bean);

        void redEnvelopeRain(RedRainListBean bean);

        void receiveRedEnvelopeRain(ResultBean bean);

        void rechargeRedEnvelopeRain(RedRainListBean bean);

        void randomVideo(UserInfoBean bean);

        /**
         * userInfoBean is the same object passed to isThereACall, not a copy built from the reply.
         */
        void isThereACall(ResultBean result, UserInfoBean userInfoBean);

        void addWeChat(ResultBean bean);

        /**
         * lookWeChatDialog is the same dialog passed to findWeChat.
         */
        void findWeChat(WechatBean bean, LookWeChatDialog lookWeChatDialog);

        void findWeChatIsFillIn(ResultBean bean);

        void bannedInfo(BannedInfoBean bean);

        void hangUpTheCall(ResultBean bean);

        void loadAdvertisementId(SystemInfoBean bean);

        void adCallback(ResultBean bean);

        /**
         * Reached from receiveIncentives, with the caller's three strings.
         */
        void receiveIncentives(ResultBean bean, String taskName, String rewardNumber, String reward);

        /**
         * Reached only from getRisk, the single form-encoded request in this presenter.
         */
        void getRisk(ResultBean bean);
    }

}
