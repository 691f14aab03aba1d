/*
 * Maps a tag string to a Menu holding a title and a list of Node entries; each Node is built from
 * a label and a numeric string. getMenuByTag tests the tag against the TAG_ constants one at a
 * time and fills the menu from the matching get...Nav method. An unknown or null tag throws. Each
 * call builds new objects, so a caller can change the returned lists without affecting later
 * calls.
 */
package com.cyrerel.s011.wiseljz;

import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    /**
     * Both constructors are private, so instances come only from getMenuByTag, though the setters
     * stay public.
     */
    private Menu(){
    }
    private Menu(List<Node> nav,String title){
        this.nav = nav;
        this.title = title;
    }
    public static final String TAG_Date = "1";
    public static final String TAG_Guide = "2";
    public static final String TAG_Promotional = "3";
    public static final String TAG_Edu = "4";
    public static final String TAG_Practice = "5";
    public static final String TAG_Aids = "6";
    public static final String TAG_Entertainment = "7";
    public static final String TAG_Life = "8";
    public static final String TAG_Creative = "9";
    /**
     * No tag "10" is defined, so "10" falls through to the exception.
     */
    public static final String TAG_Investigation = "11";
    private List<Node> nav ;
    private String title;
    public List<Node> getNav() {
        return nav;
    }
    public void setNav(List<Node> nav) {
        this.nav = nav;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * For example, "3" fails the "1" and "2" tests and returns the title 行业动态 with three nodes,
     * while "10" matches nothing and throws.
     */
    public static Menu getMenuByTag(String tag){
        Menu menu;
        // Calling equals on the constant means a null tag does not throw NullPointerException
        // here; it reaches the else branch and throws RuntimeException.
        if (TAG_Date.equals(tag)){
            menu = new Menu(getDateNav(),"融合教育");
        }else if (TAG_Guide.equals(tag)){
            menu = new Menu(getGuideNav(),"办事指南");
        }else if (TAG_Promotional.equals(tag)){
            menu = new Menu(getPromotionalNav(),"行业动态");
        }else if (TAG_Edu.equals(tag)){
            menu = new Menu(getEduNav(),"教育就业");
        }else if (TAG_Practice.equals(tag)){
            menu = new Menu(getPracticeNav(),"康复服务");
        }else if (TAG_Aids.equals(tag)){
            menu = new Menu(getAidsNav(),"辅具适配");
        }
        else if (TAG_Entertainment .equals(tag)){
            menu = new Menu(getEntertainmentNav(),"文体娱乐");
        }
        else if (TAG_Life.equals(tag)){

            menu = new Menu(getLifeNav(),"生活服务");
        }
        else if (TAG_Creative.equals(tag)){

            menu = new Menu(getCreativeNav(),"创意天地");
        }else if (TAG_Investigation.equals(tag)){

            menu = new Menu(getInvestigationNav(),"公益助残");
        }
        else {
            // Any tag without a branch ends here, so each new TAG_ constant needs its own branch
            // above.
            throw  new RuntimeException("Please Init Menu Data");
        }
        return menu;
    }

    /**
     * Returns an empty list, so the TAG_Date menu has a title but no entries.
     */
    public static List<Node> getDateNav() {
     List<Node> nav = new ArrayList<>();
     return nav;
    }


    public static List<Node> getGuideNav() {
        List<Node> nav = new ArrayList<>();
        nav.add(new Node("证件申请","62"));
        nav.add(new Node("补贴申请","63"));
        nav.add(new Node("服务申请","64"));
        nav.add(new Node("问题解答","66"));
        nav.add(new Node("残疾人证申请","225"));

        return nav;
    }


    public static List<Node> getPromotionalNav() {
        List<Node> nav = new ArrayList<>();
        nav.add(new Node("政策法规","214"));
        nav.add(new Node("工作动态","193"));
        nav.add(new Node("宣传资料","194"));
        return nav;
    }


    public static List<Node> getPracticeNav() {
        List<Node> nav = new ArrayList<>();
        nav.add(new Node("残疾预防","215"));
        nav.add(new Node("视力康复","22"));
        nav.add(new Node("言语康复","23"));
        nav.add(new Node("智力康复","24"));
        nav.add(new Node("肢体康复","25"));
        nav.add(new Node("精神康复","188"));
        nav.add(new Node("心理康复","208"));
        return nav;
    }

    /**
     * The aids menu has a single entry.
     */
    public static List<Node> getAidsNav() {
        List<Node> nav = new ArrayList<>();
        nav.add(new Node("辅具介绍","28"));
        return nav;

    }


    public static List<Node> getEntertainmentNav() {
        List<Node> nav = new ArrayList<>();
        nav.add(new Node("活动预告","37"));
        nav.add(new Node("文娱节目","38"));
        nav.add(new Node("文体活动","216"));
        // Uses "34", the same number as the only node in getCreativeNav, under a different label.
        nav.add(new Node("创意天地","34"));
        return nav;
    }

    public static List<Node> getLifeNav() {
        List<Node> nav = new ArrayList<>();
        nav.add(new Node("一键服务","196"));
        nav.add(new Node("事务受理","65"));
        nav.add(new Node("盲人电影","42"));
        nav.add(new Node("我的预约","211"));
        return nav;

    }
    /**
     * Its title matches the 创意天地 entry in the entertainment list, and both use "34".
     */
    public static List<Node> getCreativeNav() {

        List<Node> nav = new ArrayList<>();
        nav.add(new Node("作品展示","34"));
        return nav;
    }

    public static List<Node> getEduNav() {
        List<Node> nav = new ArrayList<>();
        nav.add(new Node("培训服务","26"));
        nav.add(new Node("就业服务","27"));
        return nav;
    }
    /**
     * Reached through tag "11", the only tag with two digits.
     */
    public static List<Node> getInvestigationNav() {

        List<Node> nav = new ArrayList<>();
        nav.add(new Node("公益组织","222"));
        nav.add(new Node("助残活动","223"));
        nav.add(new Node("公益项目","229"));
        nav.add(new Node("志愿者报名","224"));
        return nav;
    }
}
