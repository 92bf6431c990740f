/*
 * Stores 64 request URL strings, one per field. Each field has a letter-coded getter and setter
 * plus one or more aliases named after its JSON key or its URL role. All names for a field read
 * and write that single field, so a value set under any name is seen under all of them. Nothing is
 * validated, trimmed or defaulted: a field is null until a setter runs and then holds exactly the
 * string passed.
 */
package com.dalterio.module.splash.data;

public class ParamData {

    /**
     * All 64 fields start null, and no getter supplies a fallback, so callers see null for any
     * field whose setter never ran.
     */
    private String appName;
    /**
     * tagA0 backs the channel login URL, and extraAa through extraAi back the nine aliases from
     * setAccountReg through setRoleCreTime.
     */
    private String tagA0;
    private String extraAa;
    private String extraAb;
    private String extraAc;
    private String extraAd;
    private String extraAe;
    private String extraAf;
    private String extraAg;
    private String extraAh;
    private String extraAi;
    /**
     * keyB, tagB0, keyC and tagC0 mix two naming patterns but are ordinary fields. setPushMsg,
     * setCheckActive, setDoActive and setServiceTime write them in that order.
     */
    private String keyB;
    private String tagB0;
    private String keyC;
    private String tagC0;
    /**
     * keyD through keyZ are written by setEncodeSTime through setUpSex, one letter per alias in
     * declaration order.
     */
    private String keyD;
    private String keyE;
    private String keyF;
    private String keyG;
    private String keyH;
    private String keyI;
    private String keyJ;
    private String keyK;
    private String keyL;
    private String keyM;
    private String keyN;
    private String keyO;
    private String keyP;
    private String keyQ;
    private String keyR;
    private String keyS;
    private String keyT;
    private String keyU;
    private String keyV;
    private String keyW;
    private String keyX;
    private String keyY;
    private String keyZ;

    /**
     * paramA through paramZ are written in letter order by setUpBir through setRefreshUserToken in
     * the alias block at the end.
     */
    private String paramA;
    private String paramB;
    private String paramC;
    private String paramD;
    private String paramE;
    private String paramF;
    private String paramG;
    private String paramH;
    private String paramI;
    private String paramJ;
    private String paramK;
    private String paramL;
    private String paramM;
    private String paramN;
    private String paramO;
    private String paramP;
    private String paramQ;
    private String paramR;
    private String paramS;
    private String paramT;
    private String paramU;
    private String paramV;
    private String paramW;
    private String paramX;
    private String paramY;
    private String paramZ;

    /**
     * These letter-coded getters read the same fields as the alias getters at the end, so renaming
     * or swapping a field here changes what every URL-based reader gets.
     */
    public String getParamA() {
        return paramA;
    }

    public String getParamB() {
        return paramB;
    }

    public String getParamC() {
        return paramC;
    }

    public String getParamD() {
        return paramD;
    }

    public String getParamE() {
        return paramE;
    }

    public String getParamF() {
        return paramF;
    }

    public String getParamG() {
        return paramG;
    }

    public String getParamH() {
        return paramH;
    }

    public String getParamI() {
        return paramI;
    }

    public String getParamJ() {
        return paramJ;
    }

    public String getParamK() {
        return paramK;
    }

    public String getParamL() {
        return paramL;
    }

    public String getParamM() {
        return paramM;
    }

    public String getParamN() {
        return paramN;
    }

    public String getParamO() {
        return paramO;
    }

    public String getParamP() {
        return paramP;
    }

    public String getParamQ() {
        return paramQ;
    }

    public String getParamR() {
        return paramR;
    }

    public String getParamS() {
        return paramS;
    }

    public String getParamT() {
        return paramT;
    }

    public String getParamU() {
        return paramU;
    }

    public String getParamV() {
        return paramV;
    }

    public String getParamW() {
        return paramW;
    }

    public String getParamX() {
        return paramX;
    }

    public String getParamY() {
        return paramY;
    }

    public String getParamZ() {
        return paramZ;
    }

    public String getAppName() {
        return appName;
    }

    public String getTagA0() {
        return tagA0;
    }

    public String getExtraAa() {
        return extraAa;
    }

    public String getExtraAb() {
        return extraAb;
    }

    public String getExtraAc() {
        return extraAc;
    }

    public String getExtraAd() {
        return extraAd;
    }

    public String getExtraAe() {
        return extraAe;
    }

    public String getExtraAf() {
        return extraAf;
    }

    public String getExtraAg() {
        return extraAg;
    }

    public String getExtraAh() {
        return extraAh;
    }

    public String getExtraAi() {
        return extraAi;
    }

    public String getKeyB() {
        return keyB;
    }

    public String getTagB0() {
        return tagB0;
    }

    public String getKeyC() {
        return keyC;
    }

    public String getTagC0() {
        return tagC0;
    }

    public String getKeyD() {
        return keyD;
    }

    public String getKeyE() {
        return keyE;
    }

    public String getKeyF() {
        return keyF;
    }

    public String getKeyG() {
        return keyG;
    }

    public String getKeyH() {
        return keyH;
    }

    public String getKeyI() {
        return keyI;
    }

    public String getKeyJ() {
        return keyJ;
    }

    public String getKeyK() {
        return keyK;
    }

    public String getKeyL() {
        return keyL;
    }

    public String getKeyM() {
        return keyM;
    }

    public String getKeyN() {
        return keyN;
    }

    public String getKeyO() {
        return keyO;
    }

    public String getKeyP() {
        return keyP;
    }

    public String getKeyQ() {
        return keyQ;
    }

    public String getKeyR() {
        return keyR;
    }

    public String getKeyS() {
        return keyS;
    }

    public String getKeyT() {
        return keyT;
    }

    public String getKeyU() {
        return keyU;
    }

    public String getKeyV() {
        return keyV;
    }

    public String getKeyW() {
        return keyW;
    }

    public String getKeyX() {
        return keyX;
    }

    public String getKeyY() {
        return keyY;
    }

    public String getKeyZ() {
        return keyZ;
    }

    /**
     * Setters store the argument as given, with no null check or trimming; passing null clears the
     * URL for every alias of that field.
     */
    public void setParamA(String paramA) {
        this.paramA = paramA;
    }

    public void setParamB(String paramB) {
        this.paramB = paramB;
    }

    public void setParamC(String paramC) {
        this.paramC = paramC;
    }

    public void setParamD(String paramD) {
        this.paramD = paramD;
    }

    public void setParamE(String paramE) {
        this.paramE = paramE;
    }

    public void setParamF(String paramF) {
        this.paramF = paramF;
    }

    public void setParamG(String paramG) {
        this.paramG = paramG;
    }

    public void setParamH(String paramH) {
        this.paramH = paramH;
    }

    public void setParamI(String paramI) {
        this.paramI = paramI;
    }

    public void setParamJ(String paramJ) {
        this.paramJ = paramJ;
    }

    public void setParamK(String paramK) {
        this.paramK = paramK;
    }

    public void setParamL(String paramL) {
        this.paramL = paramL;
    }

    public void setParamM(String paramM) {
        this.paramM = paramM;
    }

    public void setParamN(String paramN) {
        this.paramN = paramN;
    }

    public void setParamO(String paramO) {
        this.paramO = paramO;
    }

    public void setParamP(String paramP) {
        this.paramP = paramP;
    }

    public void setParamQ(String paramQ) {
        this.paramQ = paramQ;
    }

    public void setParamR(String paramR) {
        this.paramR = paramR;
    }

    public void setParamS(String paramS) {
        this.paramS = paramS;
    }

    public void setParamT(String paramT) {
        this.paramT = paramT;
    }

    public void setParamU(String paramU) {
        this.paramU = paramU;
    }

    public void setParamV(String paramV) {
        this.paramV = paramV;
    }

    public void setParamW(String paramW) {
        this.paramW = paramW;
    }

    public void setParamX(String paramX) {
        this.paramX = paramX;
    }

    public void setParamY(String paramY) {
        this.paramY = paramY;
    }

    public void setParamZ(String paramZ) {
        this.paramZ = paramZ;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTagA0(String tagA0) {
        this.tagA0 = tagA0;
    }

    public void setExtraAa(String extraAa) {
        this.extraAa = extraAa;
    }

    public void setExtraAb(String extraAb) {
        this.extraAb = extraAb;
    }

    public void setExtraAc(String extraAc) {
        this.extraAc = extraAc;
    }

    public void setExtraAd(String extraAd) {
        this.extraAd = extraAd;
    }

    public void setExtraAe(String extraAe) {
        this.extraAe = extraAe;
    }

    public void setExtraAf(String extraAf) {
        this.extraAf = extraAf;
    }

    public void setExtraAg(String extraAg) {
        this.extraAg = extraAg;
    }

    public void setExtraAh(String extraAh) {
        this.extraAh = extraAh;
    }

    public void setExtraAi(String extraAi) {
        this.extraAi = extraAi;
    }

    public void setKeyB(String keyB) {
        this.keyB = keyB;
    }

    public void setTagB0(String tagB0) {
        this.tagB0 = tagB0;
    }

    public void setKeyC(String keyC) {
        this.keyC = keyC;
    }

    public void setTagC0(String tagC0) {
        this.tagC0 = tagC0;
    }

    public void setKeyD(String keyD) {
        this.keyD = keyD;
    }

    public void setKeyE(String keyE) {
        this.keyE = keyE;
    }

    public void setKeyF(String keyF) {
        this.keyF = keyF;
    }

    public void setKeyG(String keyG) {
        this.keyG = keyG;
    }

    public void setKeyH(String keyH) {
        this.keyH = keyH;
    }

    public void setKeyI(String keyI) {
        this.keyI = keyI;
    }

    public void setKeyJ(String keyJ) {
        this.keyJ = keyJ;
    }

    public void setKeyK(String keyK) {
        this.keyK = keyK;
    }

    public void setKeyL(String keyL) {
        this.keyL = keyL;
    }

    public void setKeyM(String keyM) {
        this.keyM = keyM;
    }

    public void setKeyN(String keyN) {
        this.keyN = keyN;
    }

    public void setKeyO(String keyO) {
        this.keyO = keyO;
    }

    public void setKeyP(String keyP) {
        this.keyP = keyP;
    }

    public void setKeyQ(String keyQ) {
        this.keyQ = keyQ;
    }

    public void setKeyR(String keyR) {
        this.keyR = keyR;
    }

    public void setKeyS(String keyS) {
        this.keyS = keyS;
    }

    public void setKeyT(String keyT) {
        this.keyT = keyT;
    }

    public void setKeyU(String keyU) {
        this.keyU = keyU;
    }

    public void setKeyV(String keyV) {
        this.keyV = keyV;
    }

    public void setKeyW(String keyW) {
        this.keyW = keyW;
    }

    public void setKeyX(String keyX) {
        this.keyX = keyX;
    }

    public void setKeyY(String keyY) {
        this.keyY = keyY;
    }

    public void setKeyZ(String keyZ) {
        this.keyZ = keyZ;
    }

    // The init response's api.user object fills these fields by its JSON keys (SdkInitHandle), in
    // the order the fields are declared above, and ServerUrls.applyConfig reads them by the URL they
    // hold: the three name sets below are the same 64 fields.
    public void setLogin(String v) { appName = v; }
    /**
     * appName has no Url-named getter; getLogin and getAppName are its only readers.
     */
    public String getLogin() { return appName; }
    public void setCchLogin(String v) { tagA0 = v; }
    public String getCchLogin() { return tagA0; }
    /**
     * getCchLogin and getChannelLoginUrl both return tagA0, so the channel login URL is whatever
     * was passed to setCchLogin.
     */
    public String getChannelLoginUrl() { return tagA0; }
    public void setAccountReg(String v) { extraAa = v; }
    public String getAccountReg() { return extraAa; }
    /**
     * getAccountRegUrl and getAccountReg are interchangeable; both read extraAa.
     */
    public String getAccountRegUrl() { return extraAa; }
    public void setMobileReg(String v) { extraAb = v; }
    public String getMobileReg() { return extraAb; }
    public String getMobileRegUrl() { return extraAb; }
    public void setGetUser(String v) { extraAc = v; }
    public String getGetUser() { return extraAc; }
    /**
     * The getter name differs from the setter name here: getVisitorRegUrl returns extraAc, which
     * setGetUser writes. To change the visitor registration URL, set it through setGetUser or
     * setExtraAc.
     */
    public String getVisitorRegUrl() { return extraAc; }
    public void setGetUname(String v) { extraAd = v; }
    public String getGetUname() { return extraAd; }
    /**
     * getGetAccountUrl likewise returns extraAd, the value setGetUname stored.
     */
    public String getGetAccountUrl() { return extraAd; }
    public void setMobileVcode(String v) { extraAe = v; }
    public String getMobileVcode() { return extraAe; }
    /**
     * getMobileUrl returns the value from setMobileVcode; no other field backs it.
     */
    public String getMobileUrl() { return extraAe; }
    public void setCheckMobile(String v) { extraAf = v; }
    public String getCheckMobile() { return extraAf; }
    public String getCheckMobileUrl() { return extraAf; }
    public void setEmailVcode(String v) { extraAg = v; }
    public String getEmailVcode() { return extraAg; }
    public String getEmailCodeUrl() { return extraAg; }
    /**
     * extraAh has no Url-named getter, so only getUserSms and getExtraAh read the value setUserSms
     * stores.
     */
    public void setUserSms(String v) { extraAh = v; }
    public String getUserSms() { return extraAh; }
    public void setRoleCreTime(String v) { extraAi = v; }
    public String getRoleCreTime() { return extraAi; }
    public String getRoleCreateTimeUrl() { return extraAi; }
    public void setPushMsg(String v) { keyB = v; }
    public String getPushMsg() { return keyB; }
    /**
     * getPushMessageUrl returns keyB from setPushMsg. getActiveCheckUrl and getActiveUrl below
     * read the separate fields tagB0 and keyC, so the check URL and the activate URL can differ.
     */
    public String getPushMessageUrl() { return keyB; }
    public void setCheckActive(String v) { tagB0 = v; }
    public String getCheckActive() { return tagB0; }
    public String getActiveCheckUrl() { return tagB0; }
    public void setDoActive(String v) { keyC = v; }
    public String getDoActive() { return keyC; }
    public String getActiveUrl() { return keyC; }
    public void setServiceTime(String v) { tagC0 = v; }
    public String getServiceTime() { return tagC0; }
    public String getServerTimeUrl() { return tagC0; }
    /**
     * keyD, written by setEncodeSTime, is a separate field from tagC0 and has no Url-named getter;
     * getEncodeSTime and getKeyD are its readers.
     */
    public void setEncodeSTime(String v) { keyD = v; }
    public String getEncodeSTime() { return keyD; }
    public void setConfirmInfo(String v) { keyE = v; }
    public String getConfirmInfo() { return keyE; }
    /**
     * getIdConfirmUrl returns keyE, the value setConfirmInfo stored.
     */
    public String getIdConfirmUrl() { return keyE; }
    public void setBindId(String v) { keyF = v; }
    public String getBindId() { return keyF; }
    public String getBindIdUrl() { return keyF; }
    /**
     * Mobile and email each have a bind field and a change field (keyG/keyH, keyI/keyJ). Setting a
     * bind URL leaves the matching change URL untouched.
     */
    public void setBindMobile(String v) { keyG = v; }
    public String getBindMobile() { return keyG; }
    public String getBindMobileUrl() { return keyG; }
    public void setChangeMobile(String v) { keyH = v; }
    public String getChangeMobile() { return keyH; }
    public String getChangeMobileUrl() { return keyH; }
    public void setBindEmail(String v) { keyI = v; }
    public String getBindEmail() { return keyI; }
    public String getBindEmailUrl() { return keyI; }
    public void setChangeEmail(String v) { keyJ = v; }
    public String getChangeEmail() { return keyJ; }
    public String getChangeEmailUrl() { return keyJ; }
    public void setGetBindInfo(String v) { keyK = v; }
    public String getGetBindInfo() { return keyK; }
    /**
     * getBindInfoUrl reads keyK from setGetBindInfo.
     */
    public String getBindInfoUrl() { return keyK; }
    public void setFindPwd(String v) { keyL = v; }
    public String getFindPwd() { return keyL; }
    /**
     * getFindUrl returns keyL, the value setFindPwd stored.
     */
    public String getFindUrl() { return keyL; }
    public void setAvatarList(String v) { keyM = v; }
    public String getAvatarList() { return keyM; }
    public String getAvatarListUrl() { return keyM; }
    public void setUpAvatar(String v) { keyN = v; }
    public String getUpAvatar() { return keyN; }
    /**
     * getAvatarUpdateUrl reads keyN from setUpAvatar, and getNicknameUpdateUrl below reads keyO
     * from setUpNickname.
     */
    public String getAvatarUpdateUrl() { return keyN; }
    public void setUpNickname(String v) { keyO = v; }
    public String getUpNickname() { return keyO; }
    public String getNicknameUpdateUrl() { return keyO; }
    public void setGetUserInfoByUid(String v) { keyP = v; }
    public String getGetUserInfoByUid() { return keyP; }
    /**
     * getUserInfoByUidUrl reads keyP from setGetUserInfoByUid.
     */
    public String getUserInfoByUidUrl() { return keyP; }
    public void setGetExtraInfo(String v) { keyQ = v; }
    public String getGetExtraInfo() { return keyQ; }
    public String getExtraInfoUrl() { return keyQ; }
    public void setVipInfo(String v) { keyR = v; }
    public String getVipInfo() { return keyR; }
    /**
     * getVipInfoUrl and getScoreLogUrl below read keyR and keyS, which setVipInfo and setScoreLog
     * write.
     */
    public String getVipInfoUrl() { return keyR; }
    public void setScoreLog(String v) { keyS = v; }
    public String getScoreLog() { return keyS; }
    public String getScoreLogUrl() { return keyS; }
    public void setSignIn(String v) { keyT = v; }
    public String getSignIn() { return keyT; }
    /**
     * getSignInUrl reads keyT, and getSignCheckUrl reads the separate keyU written by setIsSign.
     */
    public String getSignInUrl() { return keyT; }
    public void setIsSign(String v) { keyU = v; }
    public String getIsSign() { return keyU; }
    public String getSignCheckUrl() { return keyU; }
    public void setVisToMob(String v) { keyV = v; }
    public String getVisToMob() { return keyV; }
    /**
     * getMobileToPermanentUrl reads keyV from setVisToMob, while getVisitorToPermanentUrl reads
     * keyW from setVisToAcc. Swapping these two setters swaps the two URLs.
     */
    public String getMobileToPermanentUrl() { return keyV; }
    public void setVisToAcc(String v) { keyW = v; }
    public String getVisToAcc() { return keyW; }
    public String getVisitorToPermanentUrl() { return keyW; }
    public void setUpPwd(String v) { keyX = v; }
    public String getUpPwd() { return keyX; }
    /**
     * getPasswordChangeUrl reads keyX from setUpPwd, and getPasswordCheckUrl reads keyY from
     * setChPwd; the two values are independent.
     */
    public String getPasswordChangeUrl() { return keyX; }
    public void setChPwd(String v) { keyY = v; }
    public String getChPwd() { return keyY; }
    public String getPasswordCheckUrl() { return keyY; }
    public void setUpSex(String v) { keyZ = v; }
    public String getUpSex() { return keyZ; }
    /**
     * getSexUpdateUrl reads keyZ, the last key-lettered field; the next alias, setUpBir, moves on
     * to paramA.
     */
    public String getSexUpdateUrl() { return keyZ; }
    public void setUpBir(String v) { paramA = v; }
    public String getUpBir() { return paramA; }
    public String getBirthdayUpdateUrl() { return paramA; }
    public void setUpArea(String v) { paramB = v; }
    public String getUpArea() { return paramB; }
    /**
     * getAreaUpdateUrl reads paramB from setUpArea, next to the birthday URL in paramA.
     */
    public String getAreaUpdateUrl() { return paramB; }
    public void setChVcode(String v) { paramC = v; }
    public String getChVcode() { return paramC; }
    /**
     * getVerifyCodeCheckUrl reads paramC, which setChVcode writes.
     */
    public String getVerifyCodeCheckUrl() { return paramC; }
    public void setWebsocket(String v) { paramD = v; }
    public String getWebsocket() { return paramD; }
    public String getWebsocketUrl() { return paramD; }
    /**
     * paramE (setWsConnect) has no Url-named getter and is separate from paramD, so setting the
     * websocket URL leaves the connect value unchanged.
     */
    public void setWsConnect(String v) { paramE = v; }
    public String getWsConnect() { return paramE; }
    public void setWsToken(String v) { paramF = v; }
    public String getWsToken() { return paramF; }
    public String getWsTokenUrl() { return paramF; }
    public void setIdentifyReport(String v) { paramG = v; }
    public String getIdentifyReport() { return paramG; }
    /**
     * getIdentifyReportUrl reads paramG from setIdentifyReport.
     */
    public String getIdentifyReportUrl() { return paramG; }
    public void setQueryBind(String v) { paramH = v; }
    public String getQueryBind() { return paramH; }
    /**
     * getQueryBindUrl reads paramH. The three third-party URLs after it use paramI, paramJ and
     * paramK in that order.
     */
    public String getQueryBindUrl() { return paramH; }
    public void setThirdLogin(String v) { paramI = v; }
    public String getThirdLogin() { return paramI; }
    public String getThirdLoginUrl() { return paramI; }
    public void setThirdBind(String v) { paramJ = v; }
    public String getThirdBind() { return paramJ; }
    public String getThirdBindUrl() { return paramJ; }
    public void setThirdUnbind(String v) { paramK = v; }
    public String getThirdUnbind() { return paramK; }
    public String getThirdUnbindUrl() { return paramK; }
    public void setCheckEmptyPwd(String v) { paramL = v; }
    public String getCheckEmptyPwd() { return paramL; }
    /**
     * getThirdCheckEmptyUrl returns the value setCheckEmptyPwd stored in paramL.
     */
    public String getThirdCheckEmptyUrl() { return paramL; }
    public void setThirdBindInfo(String v) { paramM = v; }
    public String getThirdBindInfo() { return paramM; }
    /**
     * getThirdBindInfoUrl reads paramM, which is separate from the keyK field that getBindInfoUrl
     * reads.
     */
    public String getThirdBindInfoUrl() { return paramM; }
    public void setIdDeviceCheck(String v) { paramN = v; }
    public String getIdDeviceCheck() { return paramN; }
    /**
     * getDeviceCheckUrl reads paramN from setIdDeviceCheck, and getBindVerifyUrl below reads
     * paramO from setIdVerify.
     */
    public String getDeviceCheckUrl() { return paramN; }
    public void setIdVerify(String v) { paramO = v; }
    public String getIdVerify() { return paramO; }
    public String getBindVerifyUrl() { return paramO; }
    public void setIdBlacklistCheck(String v) { paramP = v; }
    public String getIdBlacklistCheck() { return paramP; }
    public String getBlacklistCheckUrl() { return paramP; }
    public void setUnderageTips(String v) { paramQ = v; }
    public String getUnderageTips() { return paramQ; }
    /**
     * getUnderAgeTipsUrl reads paramQ from setUnderageTips.
     */
    public String getUnderAgeTipsUrl() { return paramQ; }
    public void setZxbVerifyCheck(String v) { paramR = v; }
    public String getZxbVerifyCheck() { return paramR; }
    /**
     * getZxbVerifyStateUrl reads paramR, which setZxbVerifyCheck writes.
     */
    public String getZxbVerifyStateUrl() { return paramR; }
    public void setOneClickLogin(String v) { paramS = v; }
    public String getOneClickLogin() { return paramS; }
    /**
     * The URL names and the setter names differ here. getOneClickRegUrl returns paramS from
     * setOneClickLogin, and getMobileRegistrationUrl below returns paramT from setSmsLogin.
     */
    public String getOneClickRegUrl() { return paramS; }
    public void setSmsLogin(String v) { paramT = v; }
    public String getSmsLogin() { return paramT; }
    public String getMobileRegistrationUrl() { return paramT; }
    /**
     * This setToken writes paramU, the same string getTokenUrl returns.
     */
    public void setToken(String v) { paramU = v; }
    public String getToken() { return paramU; }
    public String getTokenUrl() { return paramU; }
    /**
     * paramV is written only through setBeforeLogin or setParamV. There is no getBeforeLogin, so
     * read it with getBeforeLoginUrl or getParamV.
     */
    public void setBeforeLogin(String v) { paramV = v; }
    public String getBeforeLoginUrl() { return paramV; }
    public void setIsMobileValid(String v) { paramW = v; }
    public String getIsMobileValid() { return paramW; }
    /**
     * getPlaceholderUrlB returns paramW, the same string as getIsMobileValid.
     */
    public String getPlaceholderUrlB() { return paramW; }
    public void setCheckRegState(String v) { paramX = v; }
    public String getCheckRegState() { return paramX; }
    /**
     * getPendingRefreshUrl returns paramX, which setCheckRegState writes.
     */
    public String getPendingRefreshUrl() { return paramX; }
    public void setKfvipClientWssConnect(String v) { paramY = v; }
    public String getKfvipClientWssConnect() { return paramY; }
    /**
     * getRemoteUrl returns paramY, the value setKfvipClientWssConnect stored.
     */
    public String getRemoteUrl() { return paramY; }
    public void setRefreshUserToken(String v) { paramZ = v; }
    public String getRefreshUserToken() { return paramZ; }
    /**
     * Example of the shared storage: after setRefreshUserToken(u), getRefreshUserToken(),
     * getRefreshTokenUrl() and getParamZ() all return u. A later setParamZ(v) makes all three
     * return v.
     */
    public String getRefreshTokenUrl() { return paramZ; }
}
