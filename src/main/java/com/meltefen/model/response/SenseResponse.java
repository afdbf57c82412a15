/*
 * Parses the ad-strategy reply and turns its instruction list into stored and registered ad
 * settings. On code 200 with a result object and an instructions array, fastjson binds each entry
 * to InstructionList. Each entry is then copied, together with the result's groupid and sameday,
 * into an InstructionModel, inserted into the local database unless a match for its source ID and
 * sameday exists, and collected. The collected list goes to AdvertisementManager under the reply's
 * adsenseid, which is then refreshed. The object passed in is returned on every path that does not
 * throw.
 */
package com.meltefen.model.response;

import adsdk.internal.ad.AdvertisementManager;
import adsdk.internal.db.DbManager;
import adsdk.internal.model.InstructionModel;
import adsdk.internal.util.LogUtil;

import android.content.Context;

import com.meltefen.core.AdManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 策略接口返回数据
 */
public class SenseResponse {
    /**
     * Unboxed when compared with the int code, so the == test in parse compares numbers.
     */
    private final Integer SUCCESS_CODE = 200;

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInstructions(List<InstructionList> instructions) {
    }

    public void setSameDay(String sameDay) {
    }

    public void setGroupId(String groupId) {
    }

    public void setAdsenseId(String adsenseId) {
    }

    public void setMessage(String message) {
    }

    public SenseResponse parse(JSONObject response, SenseResponse senseResponse) {
        LogUtil.debug("SenseResponse", "response:" + response.toString());
        // A missing code reads as 0 through optInt, so the reply counts as a failure and nothing
        // below runs.
        senseResponse.setCode(response.optInt("code")); // code
        senseResponse.setMessage(response.optString("message")); // message
        if (getCode() == SUCCESS_CODE) {
            JSONObject resultJson = response.optJSONObject("result");
            if (resultJson != null) {
                // Kept in a local because it keys both addInstructions and refreshAdvertisement
                // after the loop.
                String adsenseid = resultJson.optString("adsenseid");
                senseResponse.setAdsenseId(adsenseid);
                senseResponse.setGroupId(resultJson.optString("groupid"));
                senseResponse.setSameDay(resultJson.optString("sameday"));
                JSONArray instructionsJson = resultJson.optJSONArray("instructions");
                if (instructionsJson != null) {
                    List<InstructionList> instructionLists = null;
                    LogUtil.debug("SenseResponse", "instructionsJson:" + instructionsJson.toString());
                    try {
                        // A parse failure is caught and logged, and leaves instructionLists empty.
                        instructionLists = com.alibaba.fastjson.JSONArray.parseArray(instructionsJson.toString(), InstructionList.class);
                        LogUtil.debug("SenseResponse", "instructionLists:" + instructionLists);
                    } catch (Exception e) {
                        LogUtil.debug("SenseResponse", "error:" + e.getMessage());
                        instructionLists = new ArrayList<>();
                    }
                    senseResponse.setInstructions(instructionLists);

                    List<InstructionModel> instructionModels = new ArrayList<>();
                    // Walks the list by index, and with the empty fallback the loop body never
                    // runs, yet addInstructions and refreshAdvertisement still run with an empty
                    // list.
                    for (int i = 0; i < instructionLists.size(); i++) {
                        LogUtil.debug("SenseResponse", "i:" + i);
                        InstructionModel instructionModel = new InstructionModel();
                        instructionModel.setAdSdkId(instructionLists.get(i).getAdSdkId());
                        instructionModel.setCoreId(instructionLists.get(i).getCoreId());
                        instructionModel.setCoreId2(instructionLists.get(i).getCoreId2());
                        instructionModel.setCoreKey(instructionLists.get(i).getCoreKey());
                        // groupid and sameday come from the result object, not the entry, so every
                        // model built from one reply shares them.
                        instructionModel.setGroupId(resultJson.optString("groupid"));
                        instructionModel.setSourceId(instructionLists.get(i).getSourceId());
                        instructionModel.setFrequency(instructionLists.get(i).getFrequency());
                        instructionModel.setSameday(resultJson.optString("sameday"));

                        instructionModels.add(instructionModel);
                        LogUtil.debug("SenseResponse", "000");

                        // The app context is read through getExistingInstance on every iteration,
                        // and a new DbManager is built from it for each entry.
                        Context appContext = AdManager.getExistingInstance().appContext;
                        // 将策略返回的广告参数入库
                        DbManager dbManager = new DbManager(appContext);
                        LogUtil.debug("SenseResponse", "111");
                        // The duplicate key is source ID plus sameday: a source already stored for
                        // that day is not inserted again, but its model is still added to
                        // instructionModels.
                        boolean isInstructionModel = dbManager.hasInstructionModel(instructionLists.get(i).getSourceId(), resultJson.optString("sameday"));
                        LogUtil.debug("SenseResponse", "222");
                        if (!isInstructionModel) {
                            LogUtil.debug("SenseResponse", "333");
                            dbManager.insertInstructionModel(instructionModel);
                            LogUtil.debug("SenseResponse", "444");
                        }
                    }
                    LogUtil.debug("SenseResponse", "555");
                    // Runs after the loop so AdvertisementManager receives the whole list for this
                    // adsenseid in one call, before the same ID is refreshed.
                    AdvertisementManager.addInstructions(adsenseid, instructionModels);
                    LogUtil.info("ROC_TOPON", "具体广告SDK ID信息加入到Advertisement中");
                    AdvertisementManager.refreshAdvertisement(adsenseid);

                }

            }
        }
        return senseResponse;
    }
}
