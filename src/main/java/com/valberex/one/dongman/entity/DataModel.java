/*
 * Defines a list item that LitePal can store, through LitePalSupport, and that can travel between
 * Android components through Serializable. It also supplies two fixed sample lists of entries.
 * getData and getDian each build a fresh ArrayList on every call, so a caller may reorder or
 * change what it gets without affecting later calls. Each item has an image URL, a title and a
 * content URL, and the lists keep the order in which items were added. No item in either list sets
 * count, type, miaoshu or id, so those stay null or 0.
 */
package com.valberex.one.dongman.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class DataModel extends LitePalSupport implements Serializable {
    /**
     * All four fields start null or 0; setters store values unchanged, with no checks for null or
     * empty.
     */
    private String img;
    private String count;
    private int id;
    private String title;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * These three fields sit below the getType and setType that use them; Java fields are visible
     * to the whole class, so the order does not matter.
     */
    private String type;
    private String content;
    private String miaoshu;

    /**
     * Returns four entries. Only img, title and content are set, so getCount, getType and
     * getMiaoshu return null and getId returns 0 for each entry.
     */
    public static List<DataModel> getData(){
        DataModel data1 = new DataModel();
        data1.setImg("https://pic.13709394.net/upload/vod/2021-05/16200494550.jpg");
        data1.setTitle("逆天奇案");
        data1.setContent("https://939394.xyz/vod/21767.html");
        DataModel data2 = new DataModel();
        data2.setImg("https://pic.13709394.net/upload/vod/2021-10/16345696470.jpg");
        data2.setTitle("星空下的仁医");
        data2.setContent("https://939394.xyz/vod/22001.html");
        DataModel data3 = new DataModel();
        data3.setImg("https://pic.13709394.net/upload/vod/2021-10/16345696471.jpg");
        data3.setTitle("换命真相");
        data3.setContent("https://939394.xyz/vod/22002.html");
        DataModel data4 = new DataModel();
        data4.setImg("https://pic.13709394.net/upload/vod/2012-07/201207071341655921.jpg");
        data4.setTitle("护花危情");
        data4.setContent("https://939394.xyz/vod/13164.html");
        List<DataModel> models = new ArrayList<>();
        models.add(data1);
        models.add(data2);
        models.add(data3);
        models.add(data4);
        return models;
    }

    /**
     * Returns nine entries built the same way as getData. The first title keeps its leading space,
     * since setTitle stores the string as given.
     */
    public static List<DataModel> getDian(){
        DataModel data1 = new DataModel();
        data1.setImg("https://pic.13709394.net/upload/vod/2012-06/13387368814.jpg");
        data1.setTitle(" 驹哥传/濠江风云");
        data1.setContent("https://939394.xyz/vod/8854.html");
        DataModel data2 = new DataModel();
        data2.setImg("https://pic.13709394.net/upload/vod/2012-06/133873135718.jpg");
        data2.setTitle("黑金");
        data2.setContent("https://939394.xyz/vod/3919.html");
        DataModel data3 = new DataModel();
        data3.setImg("https://pic.13709394.net/upload/vod/2019-12/15756531410.jpg");
        data3.setTitle("催眠·裁决");
        data3.setContent("https://939394.xyz/vod/20804.html");
        DataModel data4 = new DataModel();
        data4.setImg("https://pic.13709394.net/upload/vod/2019-04/15543887460.jpg");
        data4.setTitle("反贪风暴4");
        data4.setContent("https://939394.xyz/vod/20447.html");
        DataModel data5 = new DataModel();
        data5.setImg("https://pic.13709394.net/upload/vod/2012-06/133873720019.jpg");
        data5.setTitle("惊天大贼王");
        data5.setContent("https://939394.xyz/vod/9344.html");
        DataModel data6 = new DataModel();
        data6.setImg("https://pic.13709394.net/upload/vod/2012-06/13387371705.jpg");
        data6.setTitle("侠盗高飞");
        data6.setContent("https://939394.xyz/vod/9311.html");
        DataModel data7 = new DataModel();
        data7.setImg("https://pic.13709394.net/upload/vod/2017-08/15029842750.jpg");
        data7.setTitle("拆弹专家");
        data7.setContent("https://939394.xyz/vod/20111.html");
        DataModel data8 = new DataModel();
        data8.setImg("https://pic.13709394.net/upload/vod/2012-06/133873136814.jpg");
        data8.setTitle("赌城大亨之新哥传奇");
        data8.setContent("https://939394.xyz/vod/3934.html");
        DataModel data9 = new DataModel();
        data9.setImg("https://pic.13709394.net/upload/vod/2013-01/13573212800.jpg");
        data9.setTitle("十二生肖");
        data9.setContent("https://939394.xyz/vod/14260.html");
        List<DataModel> models = new ArrayList<>();

        models.add(data1);
        models.add(data2);
        models.add(data3);
        models.add(data4);
        models.add(data5);
        models.add(data6);
        models.add(data7);
        models.add(data8);
        models.add(data9);

        return models;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Stays 0 in every object built by getData or getDian, because neither calls setId.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }
}
