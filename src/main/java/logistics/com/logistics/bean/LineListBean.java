package logistics.com.logistics.bean;

import java.util.List;

/**
 * One row of the enterprises' often-used lines: the enterprise and its lines.
 */
public class LineListBean {
    private EnterpriseData enterprise;
    private List<lineBean> lineList;

    public EnterpriseData getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(EnterpriseData enterprise) {
        this.enterprise = enterprise;
    }

    public List<lineBean> getLineList() {
        return lineList;
    }

    public void setLineList(List<lineBean> lineList) {
        this.lineList = lineList;
    }
}
