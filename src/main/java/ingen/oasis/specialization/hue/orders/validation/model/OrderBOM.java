/*
 * Holds one order line's figures for the validation table: quantities, type, manufacturer, part,
 * price, commission and overage amounts, two status strings and the source transaction row.
 * OrderValidation_model fills it through the setters and reads it back through the getters. There
 * is no constructor and no checking, so any field left unset stays null, zero or false.
 */
package ingen.oasis.specialization.hue.orders.validation.model;

import ingen.oasis.interapp.orders.ITransactionSetRow;

import java.math.BigDecimal;

public class OrderBOM {
    int nQty,nReleased;
    String strType,strMfg, strPart;
    /**
     * bdSell, bdComm and bdOverage hold the priced amounts, while bdCurrSell and bdCurrComm are
     * separate values written only by setCurrSell and setCurrComm.
     */
    BigDecimal bdSell,bdComm,bdOverage, bdCurrSell, bdCurrComm;
    /**
     * The table model compares these against "Match" to pick a colour, so a null here leaves that
     * cell without a value.
     */
    String strCommissionStatus;
    String strOverageStatus;
    boolean bMatch;
    ITransactionSetRow row;

    public int getQty() {return nQty;}
    public int getReleased() {return nReleased;}
    public String getType() {return strType;}
    public String getMfg() {return strMfg;}
    public String getPart() {return strPart;}
    public BigDecimal getCurrSell() {return bdCurrSell;}
    public BigDecimal getCurrComm() {return bdCurrComm;}
    public BigDecimal getComm() {return bdComm;}
    public BigDecimal getOverage() {return bdOverage;}
    public BigDecimal getSell() {return bdSell;}
    public ITransactionSetRow getRow() {return row;}
    public String getCommissionStatus() {return strCommissionStatus;}
    public String getOverageStatus() {return strOverageStatus;}
    public boolean isMatch() {return bMatch;}

    public void setQty(int nQty) { this.nQty = nQty; }
    public void setReleased(int nReleased) { this.nReleased = nReleased; }
    public void setType(String strType) { this.strType = strType; }
    public void setMfg(String strMfg) { this.strMfg = strMfg; }
    public void setPart(String strPart) { this.strPart = strPart; }
    /**
     * The parameter is named bdSell but it writes bdCurrSell, and the sell amount is left as it
     * was.
     */
    public void setCurrSell(BigDecimal bdSell) { this.bdCurrSell = bdSell; }
    public void setCurrComm(BigDecimal bdComm) { this.bdCurrComm = bdComm; }
    public void setComm(BigDecimal bdComm) { this.bdComm = bdComm; }
    public void setOverage(BigDecimal bdOverage) { this.bdOverage = bdOverage; }
    public void setSell(BigDecimal bdSell) { this.bdSell = bdSell; }
    public void setMatch(boolean match) { this.bMatch = match;}
    public void setRow(ITransactionSetRow row) { this.row = row; }
    public void setCommissionStatus(String commissionStatus) { this.strCommissionStatus = commissionStatus; }
    public void setOverageStatus(String overageStatus) {this.strOverageStatus = overageStatus; }
}
