/*
 * Carries a user's team figures between layers as a plain serializable bean: counts, a settlement
 * amount and count, invite counts with matching target counts, and two nested target objects.
 * There is no logic, validation or call order; every field is read and written only through its
 * getter and setter.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or renaming a field changes it. Both nested classes are Serializable as well, so the
 * whole graph can be serialized.
 */
public class UsersTeamNums implements Serializable{

	/**
	 * partner,a_num,a_vip_num,b_vip_num,settlement_money
	 */

	private int partner;
	private int a_num;
	private int a_vip_num;
	private int b_vip_num;
	/**
	 * This is a String here, but the int field of the same name in TargetZs means the two must be
	 * converted before they are compared.
	 */
	private String settlement_money;//结算金额

	private int settlement_count;//结算信息

	/**
	 * Both target objects stay null until their setter is called, so callers of the getters must
	 * handle null.
	 */
	private TargetVip target_vip;

	private TargetZs target_zs;

	private int zs_upgrade_tpye;

	/**
	 * A new instance defaults to 0, which by this flag's comment reads as an old user until
	 * setIs_old is called.
	 */
	private int is_old;//是否是老用户 1否，0是

	private int invite_num;//邀请人（当前配置的交友城市最大级别）数
	private int target_invite_num;//目标邀请人（当前配置的交友城市最大级别）数
	private int invite_zs_num;//邀请中级人（当前配置的交友城市中级级别）数
	private int target_invite_zs_num;//目标邀请中级人（当前配置的交友城市中级级别）数

	public int getPartner() {
		return partner;
	}

	public void setPartner(int partner) {
		this.partner = partner;
	}

	public int getA_num() {
		return a_num;
	}

	public void setA_num(int a_num) {
		this.a_num = a_num;
	}

	public int getA_vip_num() {
		return a_vip_num;
	}

	public void setA_vip_num(int a_vip_num) {
		this.a_vip_num = a_vip_num;
	}

	public int getB_vip_num() {
		return b_vip_num;
	}

	public void setB_vip_num(int b_vip_num) {
		this.b_vip_num = b_vip_num;
	}

	public String getSettlement_money() {
		return settlement_money;
	}

	public void setSettlement_money(String settlement_money) {
		this.settlement_money = settlement_money;
	}

	public int getSettlement_count() {
		return settlement_count;
	}

	public void setSettlement_count(int settlement_count) {
		this.settlement_count = settlement_count;
	}

	public TargetVip getTarget_vip() {
		return target_vip;
	}

	public void setTarget_vip(TargetVip target_vip) {
		this.target_vip = target_vip;
	}

	public TargetZs getTarget_zs() {
		return target_zs;
	}

	public void setTarget_zs(TargetZs target_zs) {
		this.target_zs = target_zs;
	}

	public int getZs_upgrade_tpye() {
		return zs_upgrade_tpye;
	}

	public void setZs_upgrade_tpye(int zs_upgrade_tpye) {
		this.zs_upgrade_tpye = zs_upgrade_tpye;
	}

	public int getIs_old() {
		return is_old;
	}

	public void setIs_old(int is_old) {
		this.is_old = is_old;
	}

	public int getInvite_num() {
		return invite_num;
	}

	public void setInvite_num(int invite_num) {
		this.invite_num = invite_num;
	}

	public int getTarget_invite_num() {
		return target_invite_num;
	}

	public void setTarget_invite_num(int target_invite_num) {
		this.target_invite_num = target_invite_num;
	}

	public int getInvite_zs_num() {
		return invite_zs_num;
	}

	public void setInvite_zs_num(int invite_zs_num) {
		this.invite_zs_num = invite_zs_num;
	}

	public int getTarget_invite_zs_num() {
		return target_invite_zs_num;
	}

	public void setTarget_invite_zs_num(int target_invite_zs_num) {
		this.target_invite_zs_num = target_invite_zs_num;
	}

	/**
	 * Repeats four of the outer field names, but holds settlement_money as an int.
	 */
	public static class TargetZs implements Serializable {
		private int a_vip_num;
		private int b_vip_num;
		private int settlement_money;//结算金额
		private int settlement_count;//结算信息

		public int getA_vip_num() {
			return a_vip_num;
		}

		public void setA_vip_num(int a_vip_num) {
			this.a_vip_num = a_vip_num;
		}

		public int getB_vip_num() {
			return b_vip_num;
		}

		public void setB_vip_num(int b_vip_num) {
			this.b_vip_num = b_vip_num;
		}

		public int getSettlement_money() {
			return settlement_money;
		}

		public void setSettlement_money(int settlement_money) {
			this.settlement_money = settlement_money;
		}

		public int getSettlement_count() {
			return settlement_count;
		}

		public void setSettlement_count(int settlement_count) {
			this.settlement_count = settlement_count;
		}
	}

	/**
	 * Holds only a single a_vip_num count.
	 */
	public static class TargetVip implements Serializable {

		private int a_vip_num;

		public int getA_vip_num() {
			return a_vip_num;
		}

		public void setA_vip_num(int a_vip_num) {
			this.a_vip_num = a_vip_num;
		}
	}
}
