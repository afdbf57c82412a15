/*
 * Keeps the latest instruction list per ad slot id and turns it into the AdSource list that
 * AdCache serves. addInstructions must have been called for a slot before refreshAdvertisement,
 * which looks up that list and checks each entry against today's count from AdSourceConfigTable.
 */
package adsdk.internal.ad;

import adsdk.internal.adapter.AdCache;
import adsdk.internal.db.AdSourceConfigTable;
import adsdk.internal.model.AdSource;
import adsdk.internal.model.InstructionModel;
import adsdk.internal.util.LogUtil;

import com.meltefen.core.AdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各广告位的指令；按每日次数上限筛出可用广告源交给 AdCache。
 */
public class AdvertisementManager {

    private static final Map<String, List<InstructionModel>> instructions = new HashMap<>();

    /** 保存（替换）该广告位的指令。 */
    public static void addInstructions(String adsenseid, List<InstructionModel> models) {
        instructions.put(adsenseid, models);
    }

    /** 按服务器顺序生成广告源，跳过当天展示次数已达 frequency 的广告源。 */
    public static void refreshAdvertisement(String adsenseid) {
        AdSourceConfigTable table = new AdSourceConfigTable(AdManager.appContext);
        List<AdSource> sources = new ArrayList<>();
        for (InstructionModel model : instructions.get(adsenseid)) {
            // A source is dropped once its stored count reaches frequency. For example, with
            // frequency 3, a count of 3 skips it and a count of 2 keeps it. With no stored row the
            // count is 0, so a frequency of 0 skips the source.
            if (table.getCount(model.getSourceId(), model.getSameday()) >= model.getFrequency()) {
                LogUtil.debug("ROC_TOPON", "广告源 " + model.getSourceId() + " 今日展示次数已达上限");
                continue;
            }
            sources.add(new AdSource(model.getSourceId(), model.getSameday(), model.getAdSdkId(),
                    model.getCoreId(), model.getGroupId()));
        }
        // Replaces AdCache's list for the slot while keeping the server order. Failure marks in
        // AdCache still filter this list when it is read.
        AdCache.setAdSources(adsenseid, sources);
    }
}
