package app.device.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.plugin.util.PluginUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the account state (user id, login status, current LoginResponse and a per-key
 * LoginResponse cache) so it can be passed between components as a Parcelable and duplicated with
 * clone().
 */
public class UserInfo2 implements Parcelable,Cloneable {
    /**
     * Copies the object, and the LoginResponse is copied deeply. The String fields and the
     * responseCache map stay shared with the original. A null loginResponse (logged out, or new)
     * stays null in the copy.
     */
    @Override
    public UserInfo2 clone() {
        UserInfo2 actionInfo = null;
        try {
            actionInfo = (UserInfo2) super.clone(); // 实现了接口，带有浅复制的特性
            if(actionInfo instanceof UserInfo2 && this.loginResponse != null){
                // Without this copy, changing vip data on the clone would also change the
                // original, because super.clone() copies only the reference.
                LoginResponse copyloginResponse = this.loginResponse.clone();
                actionInfo.loginResponse = copyloginResponse;
            }
        } catch (CloneNotSupportedException e) {
            PluginUtils.logException(e);
        }

        // If super.clone() failed, the caller gets this same instance, not a copy. Writes to the
        // result then reach the original.
        return actionInfo==null ? this : actionInfo;
    }
    /**
     * Parcelling stores the ordinal, so reordering or inserting constants changes what
     * already-parcelled data means. Appending at the end is the only change that keeps it.
     */
    public enum UserStatus{LOGOUT,LOGIN,LOGOUT_FROMUSER,LOGOUT_LOGOUT};
    public int userId; // 用户id
    public String lastUname;// 用户名
    public String token; // token
    public String email; // 邮箱地址
    public String phone; // 手机号码
    public String nickname; // 昵称
    public String avatar;// 头像地址
    /** 用户状态*/
    public UserStatus userStatus = UserStatus.LOGOUT;
    /** 登录回话*/
    public LoginResponse loginResponse;
    
    /** 用于账号下载限制*/
    public int dayDownloadCount;//用于账号每天下载限制的
    /**
     * 缓存
     */
    public HashMap<String, LoginResponse> responseCache = new HashMap<String, UserInfo2.LoginResponse>();
    
    /**
     * 默认构造方法
     */
    public UserInfo2() {
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints only lastUname, userStatus, loginResponse and dayDownloadCount. userId, token,
        // email, phone, nickname and avatar are left out.
        StringBuilder sb = new StringBuilder("UserInfo [");
        sb.append("mLastUname=").append(lastUname);
        sb.append(", userStatus=").append(userStatus);
        sb.append(", mLoginResponse=").append(loginResponse);
        sb.append(", currentDayDownloadCount=").append(dayDownloadCount);
        sb.append("]");
        return sb.toString();
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format. It must match the read order in UserInfo2(Parcel) field
        // for field, or every later field is read from the wrong offset.
        dest.writeInt(userId);
        dest.writeString(token);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(lastUname);
        dest.writeString(avatar);
        dest.writeString(nickname);
        // null is written as -1 and each constant as its ordinal: LOGOUT 0, LOGIN 1,
        // LOGOUT_FROMUSER 2, LOGOUT_LOGOUT 3.
        dest.writeInt(userStatus == null ? -1 : userStatus.ordinal());
        // writeParcelable also records the class name, so a null loginResponse is allowed and
        // reads back as null.
        dest.writeParcelable(loginResponse, flags);
        dest.writeInt(dayDownloadCount);
        // The cache goes through Java serialization, not Parcelable. Its map and entries have to
        // be Serializable when it is written.
        dest.writeSerializable(responseCache);
    }
    
    /**
     * 添加一个反序列化对象的方法
     */
    public static final Creator<UserInfo2> CREATOR = new Creator<UserInfo2>()
    {
        // Used by the framework to rebuild an UserInfo2 from a parcel written by writeToParcel.
        @Override
        public UserInfo2 createFromParcel(Parcel source) {
            UserInfo2 action = new UserInfo2(source);
            return action;
        }

        @Override
        public UserInfo2[] newArray(int size) {
            return new UserInfo2[size];
        }
    };
    
    /**
     * 添加一个反序列化的构造函数
     */
    public UserInfo2(Parcel source) {
        // Reads in exactly the order writeToParcel writes.
        userId = source.readInt();
        token = source.readString();
        email = source.readString();
        phone = source.readString();
        lastUname = source.readString();
        avatar = source.readString();
        nickname = source.readString();
        int userStatusCode = source.readInt();
        // -1 maps back to null. Any other value must be a valid ordinal, or values()[code] throws
        // ArrayIndexOutOfBoundsException.
        userStatus = userStatusCode == -1 ? null : UserStatus.values()[userStatusCode];
        // The class loader is needed so the parcel can resolve the LoginResponse class name it
        // stored.
        loginResponse = (LoginResponse) source.readParcelable(LoginResponse.class.getClassLoader());
        dayDownloadCount = source.readInt();
        // Unchecked cast. The result is null if a null cache was written, so the non-null default
        // from the field initializer is replaced.
        responseCache = (HashMap<String, LoginResponse>) source.readSerializable();
    }

    /**
     * LoginResponse 登录会话响应结果
     *
     */
    public static class LoginResponse implements Parcelable,Cloneable,Serializable {
    	/**登录成功 */
    	public String resultCode = "A00000";// p_errcode
        public String errorMsg = "";// p_errstr
        public String message = ""; // 提示消息,返回用户登录的时候的状态信息
        public String sessionId = "";// P_sessionid
        /** 是否 自动登录 登录成功后，是否在登录框中填入用户名 ，默认不勾选*/
        public boolean autoLogin = false;
        /**是否绑定了 移动电话*/
        public boolean bound = false;
        /**是否为新注册用户*/
        public boolean newUser = false;
        /**昵称*/
        public String nickName = "";
        /**头像url*/
        public String avatarUrl = "";
        /**用户等级*/
        public int level;
        /**用户分数*/
        public int score;
        
        /**用户id*/
        public String uid;
        /**用户名*/
        public String uname;
        /**自定义cookie*/
        public String cookieQencry = "";
        /**vip信息*/
        public Vip vip;
        /**网球vip信息*/
        public TennisVip tennisVip;
        /**发烧友vip信息*/
        public FunVip funVip;
        /**体育vip信息*/
        public SportVip sportVip;
        /**vip列表信息*/
        public List<VipListBean> vipList = new ArrayList<VipListBean>(4);

        /**地区编码*/
        public String regionCode;
        /** Fields of the info reply that UserInfoParser reads besides the user info. */
        public String token;
        public String phone;
        public String areaCode;
        public String realName;
        public String masterDevice;
        public boolean guideToBindPhone;
        public boolean needUpMsg;
        public boolean recommendQrcode;
        public int needCode;
        public int imgType;
        /**国家编码*/
        public String countryCode;
        /**省份*/
        public String province;
        /**城市*/
        public String city;
        /**区县*/
        public String district;

        /**账号类型*/
        public String accountType = "0";

        /**生日*/
        public String birthday;
        /**性别*/
        public String gender;
        /**职业*/
        public String occupation;
        /**公司*/
        public String company;
        /**学校*/
        public String school;
        /**爱好*/
        public String hobby;

        /**签名*/
        public String signature;
        /**网站*/
        public String website;
        /**语言*/
        public String language;
        /**时区*/
        public String timezone;

        /**主题*/
        public String theme;
        /**皮肤*/
        public String skin;
        /**字体*/
        public String font;
        /**背景*/
        public String background;
        /**铃声*/
        public String ringtone;

        /**通知方式*/
        public String notifyMode;
        /**隐私级别*/
        public String privacyLevel;
        /**隐私额外信息*/
        public String privacyExtra;

        /**设备id*/
        public String deviceId;
        /**应用版本*/
        public String appVersion;
        /**渠道id*/
        public String channelId;
        /**登录次数*/
        public int loginCount;
        /**额外信息*/
        public String extraInfo;
        /**备注*/
        public String remark;


        /**重试请求次数*/
        public int retryCount = 0;
        /**
         * LoginResponse 默认构造函数
         */
        public LoginResponse() {
        	
        }
        
        /**
         * LoginResponse 反序列化需要的构造函数
         * @param response
         */
        public LoginResponse(Parcel response)
        {
        	// Read order mirrors LoginResponse.writeToParcel. The initial field defaults such as
        	// "A00000" are always overwritten, so a null that was written comes back as null.
        	resultCode =response.readString();
            errorMsg =response.readString();
            message =response.readString(); 
            sessionId =response.readString();
            // Booleans travel as one byte each, 1 or 0. Any non-zero byte reads as true.
            autoLogin =response.readByte() != 0;
            bound =response.readByte() != 0;
            newUser =response.readByte() != 0;
            nickName =response.readString();
            avatarUrl =response.readString();
            level =response.readInt();
            score =response.readInt();
            uid =response.readString();
            uname =response.readString();
            cookieQencry =response.readString();
            // Each vip object may be null. writeParcelable stores the class name, which lets null
            // come through the round trip.
            vip =response.readParcelable(Vip.class.getClassLoader());
            tennisVip =response.readParcelable(TennisVip.class.getClassLoader());
            funVip =response.readParcelable(FunVip.class.getClassLoader());
            sportVip =response.readParcelable(SportVip.class.getClassLoader());
            // The field initializer has already run, so vipList is a non-null list here for
            // readTypedList to fill.
            response.readTypedList(vipList, VipListBean.CREATOR);

            regionCode =response.readString();
            countryCode =response.readString();
            province =response.readString();
            city =response.readString();
            district =response.readString();
            accountType =response.readString();

            birthday =response.readString();
            gender =response.readString();
            occupation =response.readString();
            company =response.readString();
            school =response.readString();
            hobby =response.readString();

            signature =response.readString();
            website =response.readString();
            language =response.readString();
            timezone =response.readString();

            theme =response.readString();
            skin =response.readString();
            font =response.readString();
            background =response.readString();
            ringtone =response.readString();

            notifyMode =response.readString();
            privacyLevel =response.readString();
            privacyExtra =response.readString();

            deviceId =response.readString();
            appVersion =response.readString();
            channelId =response.readString();
            loginCount =response.readInt();
            extraInfo =response.readString();
            remark =response.readString();
            token =response.readString();
            phone =response.readString();
            areaCode =response.readString();
            realName =response.readString();
            masterDevice =response.readString();
            guideToBindPhone =response.readByte() != 0;
            needUpMsg =response.readByte() != 0;
            recommendQrcode =response.readByte() != 0;
            needCode =response.readInt();
            imgType =response.readInt();
        }
        
        /**
         * 复制对象，其中的vip信息和vip列表也一并复制
         */
        @Override
        public LoginResponse clone() {
            // The catch block is empty. On failure response stays null and the method returns this
            // instead of a copy.
            LoginResponse response = null;
            try {
                response = (LoginResponse) super.clone();
            } catch (CloneNotSupportedException e) {

            }
            // Every VipBase field is a String, so one super.clone() per vip object gives a full
            // copy of it.
            if (response instanceof LoginResponse) {
                Vip tempVip = vip;
                response.vip = tempVip != null ? tempVip.clone():tempVip;
                
                TennisVip tennisVipTemp = tennisVip;
                response.tennisVip = tennisVipTemp != null ? tennisVipTemp.clone():tennisVipTemp;
                
                FunVip funVipTemp = funVip;
                response.funVip = funVipTemp != null ? funVipTemp.clone():funVipTemp;
                
                SportVip sportVipTemp = sportVip;
                response.sportVip = sportVipTemp != null ? sportVipTemp.clone():sportVipTemp;
                
                List<VipListBean> vipListTemp = vipList;
                // A null or empty list is shared with the original. A non-empty list is replaced
                // by a new list of cloned items, so edits to the copy's beans do not reach the
                // original.
                if(vipListTemp != null && vipListTemp.size() != 0)
                {
                	vipListTemp = new ArrayList<VipListBean>();
                	for(VipListBean vipItem: vipList)
                	{
                		vipListTemp.add(vipItem.clone());
                	}
                }
                response.vipList = vipListTemp;
            }
            return response == null ? this : response;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            // Prints uid, uname, cookieQencry, accountType and the four vip objects. The profile
            // and device fields are left out.
            StringBuilder sb = new StringBuilder("LoginResponse [");
            sb.append("uid=").append(uid);
            sb.append(", uname=").append(uname);
            sb.append(", cookie_qencry=").append(cookieQencry);
            sb.append(", vip=").append(vip);
            sb.append(", accountType=").append(accountType);
            sb.append(", tennisVip=").append(tennisVip);
            sb.append(", funVip=").append(funVip);
            sb.append(", sportVip= ").append(sportVip);
            sb.append("]");
            return sb.toString();
        }

        /* (non-Javadoc)
         * @see android.os.Parcelable#describeContents()
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /* (non-Javadoc)
         * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
           // Field order here is the parcel format read by LoginResponse(Parcel). retryCount is
           // not written, so a parcelled copy always starts with 0 retries.
           dest.writeString(resultCode);
           dest.writeString(errorMsg);
           dest.writeString(message);
           dest.writeString(sessionId);
           dest.writeByte((byte) (autoLogin ? 1 : 0));
           dest.writeByte((byte) (bound ? 1 : 0));
           dest.writeByte((byte) (newUser ? 1 : 0));
           dest.writeString(nickName);
           dest.writeString(avatarUrl);
           dest.writeInt(level);
           dest.writeInt(score);
           dest.writeString(uid);
           dest.writeString(uname);
           dest.writeString(cookieQencry);
           // The nested objects are written with flags 0, not the flags passed to this method.
           dest.writeParcelable(vip, 0);
           dest.writeParcelable(tennisVip, 0);
           dest.writeParcelable(funVip, 0);
           dest.writeParcelable(sportVip, 0);
           // Written as a count followed by the items, matching readTypedList with
           // VipListBean.CREATOR.
           dest.writeTypedList(vipList);
           dest.writeString(regionCode);
           dest.writeString(countryCode);
           dest.writeString(province);
           dest.writeString(city);
           dest.writeString(district);
           dest.writeString(accountType);
           dest.writeString(birthday);
           dest.writeString(gender);
           dest.writeString(occupation);
           dest.writeString(company);
           dest.writeString(school);
           dest.writeString(hobby);
           dest.writeString(signature);
           dest.writeString(website);
           dest.writeString(language);
           dest.writeString(timezone);
           dest.writeString(theme);
           dest.writeString(skin);
           dest.writeString(font);
           dest.writeString(background);
           dest.writeString(ringtone);
           dest.writeString(notifyMode);
           dest.writeString(privacyLevel);
           dest.writeString(privacyExtra);
           dest.writeString(deviceId);
           dest.writeString(appVersion);
           dest.writeString(channelId);
           dest.writeInt(loginCount);
           dest.writeString(extraInfo);
           dest.writeString(remark);
           dest.writeString(token);
           dest.writeString(phone);
           dest.writeString(areaCode);
           dest.writeString(realName);
           dest.writeString(masterDevice);
           dest.writeByte((byte) (guideToBindPhone ? 1 : 0));
           dest.writeByte((byte) (needUpMsg ? 1 : 0));
           dest.writeByte((byte) (recommendQrcode ? 1 : 0));
           dest.writeInt(needCode);
           dest.writeInt(imgType);
        }
        
    	/**
         * 反序列化对象
         */
        public static final Creator<LoginResponse> CREATOR = new LoginResponseCreator();

    }
    
   /**
    * Entry of LoginResponse.vipList. Only 13 of the VipBase fields survive parcelling, and
    * equality ignores code, msg, name and channel.
    */
   public static class VipListBean extends VipBase implements Parcelable,Cloneable{

        @Override
        public VipListBean clone() {
            VipListBean vipBean = null;
            try {
                // All fields are Strings, so the shallow copy is a complete copy. On failure the
                // same instance is returned.
                vipBean = (VipListBean) super.clone();
            } catch (CloneNotSupportedException e) {
                PluginUtils.logException(e);
            }
            return vipBean == null ? this : vipBean;
        }

        public VipListBean(){
        }

        /**
         * Reads 13 fields in writeToParcel order. name and channel are not parcelled, so they are
         * null on a rebuilt bean.
         */
        public VipListBean(Parcel vip){
            this.code = vip.readString();
            this.msg= vip.readString();
            this.level= vip.readString();
            this.status= vip.readString();
            this.payType= vip.readString();
            this.vType= vip.readString();
            this.type= vip.readString();
            this.deadline= vip.readString();

            this.endTime= vip.readString();
            this.autoRenew= vip.readString();
            this.token= vip.readString();
            this.subTitle= vip.readString();
            this.remark= vip.readString();
        }

        /**
         * name and channel are printed even though a bean rebuilt from a parcel always has them
         * null.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("VipListBean [");
            sb.append("code=").append(code);
            sb.append(", msg=").append(msg);
            sb.append(", level=").append(level);
            sb.append(", status=").append(status);
            sb.append(", pay_type=").append(payType);
            sb.append(", name=").append(name);
            sb.append(", v_type=").append(vType);
            sb.append(", type=").append(type);
            sb.append(", deadline=").append(deadline);
            sb.append(", channel=").append(channel);
            sb.append(", autoRenew").append(autoRenew);
            sb.append("]");
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as VipListBean(Parcel). name and channel are left out.
            dest.writeString(code);
            dest.writeString(msg);
            dest.writeString(level);
            dest.writeString(status);
            dest.writeString(payType);
            dest.writeString(vType);
            dest.writeString(type);
            dest.writeString(deadline);

            dest.writeString(endTime);
            dest.writeString(autoRenew);
            dest.writeString(token);
            dest.writeString(subTitle);
            dest.writeString(remark);
        }
        /**
         * 反序列化对象
         */
        public static final Creator<VipListBean> CREATOR = new VipListBeanCreator();


        /**
         * Compares autoRenew, level, token, status, payType, vType, type, deadline, endTime,
         * subTitle and remark, with two nulls counting as equal. Two beans that differ only in msg
         * or code are equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof VipListBean) {
                VipListBean temp = (VipListBean) obj;
                return (this.autoRenew != null ? autoRenew.equals(temp.autoRenew) : (temp.autoRenew == null)) &&
                        (this.level != null ? level.equals(temp.level) : (temp.level == null)) &&
                        (this.token != null ? token.equals(temp.token) : (temp.token == null)) &&
                        (this.status != null ? status.equals(temp.status) : (temp.status == null)) &&
                        (this.payType != null ? payType.equals(temp.payType) : (temp.payType == null)) &&
                        (this.vType != null ? vType.equals(temp.vType) : (temp.vType == null)) &&
                        (this.type != null ? type.equals(temp.type) : (temp.type == null)) &&
                        (this.deadline != null ? deadline.equals(temp.deadline) : (temp.deadline == null)) &&
                        (this.endTime != null ? endTime.equals(temp.endTime) : (temp.endTime == null)) &&
                        (this.subTitle != null ? subTitle.equals(temp.subTitle) : (temp.subTitle == null)) &&
                        (this.remark != null ? remark.equals(temp.remark) : (temp.remark == null));
            }
            return false;
        }

    }
    /**各类vip信息的公共字段*/
    public static class VipBase implements Serializable{
        /**
         * Shared String fields. Each subclass chooses which of them it parcels and in what order.
         */
        public String code;
        public String msg;
        public String level;
        public String status;
        public String payType;
        public String name;
        public String vType;
        public String type;
        public String deadline;
        public String channel;
        public String endTime;
        public String autoRenew;

        public String token;
        public String subTitle;
        public String remark;

    }

    /**
     * Parcels 12 fields, with channel directly after deadline. token, subTitle and remark are not
     * parcelled.
     */
    public static class Vip extends VipBase implements Parcelable,Cloneable{
        @Override
        public Vip clone() {
            Vip vipBean = null;
            try {
                vipBean = (Vip) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return vipBean == null ? this : vipBean;
        }

        public Vip(){
        }

        /**
         * channel is read right after deadline here. TennisVip, FunVip and SportVip read it last,
         * so their parcel data cannot be read by this class.
         */
        public Vip(Parcel vip){
            this.code = vip.readString();
            this.msg= vip.readString();
            this.level= vip.readString();
            this.status= vip.readString();
            this.payType= vip.readString();
            this.name= vip.readString();
            this.vType= vip.readString();
            this.type= vip.readString();
            this.deadline= vip.readString();
            this.channel= vip.readString();

            this.endTime= vip.readString();
            this.autoRenew= vip.readString();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("Vip [");
            sb.append("code=").append(code);
            sb.append(", msg=").append(msg);
            sb.append(", level=").append(level);
            sb.append(", status=").append(status);
            sb.append(", pay_type=").append(payType);
            sb.append(", name=").append(name);
            sb.append(", v_type=").append(vType);
            sb.append(", type=").append(type);
            sb.append(", deadline=").append(deadline);
            sb.append(", channel=").append(channel);
            sb.append(", autoRenew").append(autoRenew);
            sb.append("]");
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must match Vip(Parcel), with channel between deadline and endTime.
            dest.writeString(code);
            dest.writeString(msg);
            dest.writeString(level);
            dest.writeString(status);
            dest.writeString(payType);
            dest.writeString(name);
            dest.writeString(vType);
            dest.writeString(type);
            dest.writeString(deadline);

            dest.writeString(channel);
            dest.writeString(endTime);
            dest.writeString(autoRenew);
        }
        /**
         * 反序列化对象
         */
        public static final Creator<Vip> CREATOR = new VipCreator();

    }
    
    /**
     * Parcels 12 fields with channel last. token, subTitle and remark are not parcelled.
     */
    public static class TennisVip  extends VipBase implements Parcelable,Cloneable {
        @Override
        public TennisVip clone() {
            TennisVip vipBean = null;
            try {
                vipBean = (TennisVip) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return vipBean == null ? this : vipBean;
        }

        public TennisVip(){
        }

        /**
         * channel is read last, matching writeToParcel below.
         */
        public TennisVip(Parcel vip){
            this.code = vip.readString();
            this.msg= vip.readString();
            this.level= vip.readString();
            this.status= vip.readString();
            this.payType= vip.readString();
            this.name= vip.readString();
            this.vType= vip.readString();
            this.type= vip.readString();
            this.deadline= vip.readString();

            this.endTime= vip.readString();
            this.autoRenew= vip.readString();
            this.channel= vip.readString();
        }

    	@Override
        public String toString() {
            StringBuilder sb = new StringBuilder("TennisVip [");
            sb.append("code=").append(code);
            sb.append(", msg=").append(msg);
            sb.append(", level=").append(level);
            sb.append(", status=").append(status);
            sb.append(", pay_type=").append(payType);
            sb.append(", name=").append(name);
            sb.append(", v_type=").append(vType);
            sb.append(", type=").append(type);
            sb.append(", deadline=").append(deadline);
            sb.append(", channel=").append(channel);
            sb.append(", autoRenew").append(autoRenew);
            sb.append("]");
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(msg);
            dest.writeString(level);
            dest.writeString(status);
            dest.writeString(payType);
            dest.writeString(name);
            dest.writeString(vType);
            dest.writeString(type);
            dest.writeString(deadline);

            dest.writeString(endTime);
            dest.writeString(autoRenew);
            dest.writeString(channel);
        }
        /**
         * 反序列化对象
         */
        public static final Creator<TennisVip> CREATOR = new TennisVipCreator();
    }
   
    /**
     * Parcels 12 fields with channel last. token, subTitle and remark are not parcelled.
     */
    public static class FunVip  extends VipBase implements Parcelable,Cloneable {
        @Override
        public FunVip clone() {
            FunVip vipBean = null;
            try {
                vipBean = (FunVip) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return vipBean == null ? this : vipBean;
        }

        public FunVip(){
        }

        /**
         * channel is read last, matching writeToParcel below.
         */
        public FunVip(Parcel vip){
            this.code = vip.readString();
            this.msg= vip.readString();
            this.level= vip.readString();
            this.status= vip.readString();
            this.payType= vip.readString();
            this.name= vip.readString();
            this.vType= vip.readString();
            this.type= vip.readString();
            this.deadline= vip.readString();

            this.endTime= vip.readString();
            this.autoRenew= vip.readString();
            this.channel= vip.readString();
        }

    	@Override
        public String toString() {
            StringBuilder sb = new StringBuilder("FunVip [");
            sb.append("code=").append(code);
            sb.append(", msg=").append(msg);
            sb.append(", level=").append(level);
            sb.append(", status=").append(status);
            sb.append(", pay_type=").append(payType);
            sb.append(", name=").append(name);
            sb.append(", v_type=").append(vType);
            sb.append(", type=").append(type);
            sb.append(", deadline=").append(deadline);
            sb.append(", channel=").append(channel);
            sb.append(", autoRenew").append(autoRenew);
            sb.append("]");
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(msg);
            dest.writeString(level);
            dest.writeString(status);
            dest.writeString(payType);
            dest.writeString(name);
            dest.writeString(vType);
            dest.writeString(type);
            dest.writeString(deadline);

            dest.writeString(endTime);
            dest.writeString(autoRenew);
            dest.writeString(channel);
        }
        /**
         * 反序列化对象
         */
        public static final Creator<FunVip> CREATOR = new FunVipCreator();
    }
  
    /**
     * Parcels 12 fields with channel last. token, subTitle and remark are not parcelled.
     */
    public static class SportVip  extends VipBase implements Parcelable,Cloneable {
        @Override
        public SportVip clone() {
            SportVip vipBean = null;
            try {
                vipBean = (SportVip) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return vipBean == null ? this : vipBean;
        }

        public SportVip(){
        }

        /**
         * channel is read last, matching writeToParcel below.
         */
        public SportVip(Parcel vip){
            this.code = vip.readString();
            this.msg= vip.readString();
            this.level= vip.readString();
            this.status= vip.readString();
            this.payType= vip.readString();
            this.name= vip.readString();
            this.vType= vip.readString();
            this.type= vip.readString();
            this.deadline= vip.readString();

            this.endTime= vip.readString();
            this.autoRenew= vip.readString();
            this.channel= vip.readString();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("SportVip [");
            sb.append("code=").append(code);
            sb.append(", msg=").append(msg);
            sb.append(", level=").append(level);
            sb.append(", status=").append(status);
            sb.append(", pay_type=").append(payType);
            sb.append(", name=").append(name);
            sb.append(", v_type=").append(vType);
            sb.append(", type=").append(type);
            sb.append(", deadline=").append(deadline);
            sb.append(", channel=").append(channel);
            sb.append(", autoRenew").append(autoRenew);
            sb.append("]");
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(msg);
            dest.writeString(level);
            dest.writeString(status);
            dest.writeString(payType);
            dest.writeString(name);
            dest.writeString(vType);
            dest.writeString(type);
            dest.writeString(deadline);

            dest.writeString(endTime);
            dest.writeString(autoRenew);
            dest.writeString(channel);
        }
        /**
         * 反序列化对象
         */
        public static final Creator<SportVip> CREATOR = new SportVipCreator();
    }
    
}
