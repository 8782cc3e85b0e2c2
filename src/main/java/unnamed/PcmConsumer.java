package unnamed;

import com.alibaba.security.wukong.model.CCRCRiskSample;

/**
 * Keeps the order being recorded and hands the recorder's PCM (16-bit mono) to the risk engine.
 */
public class PcmConsumer implements RecordCallback {
    private volatile String orderId;

    @Override
    public void onRecordStart(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void onRecordStop(String orderId) {
        this.orderId = null;
    }

    public void onPcm(byte[] pcm) {
        CroManager.getInstance().detectRisk(orderId, new CCRCRiskSample(pcm));
    }
}
