/*
 * Groups four refund figures as settable properties: the loss, the refund amount, the loss
 * percentage and the ticket price. No calculation links them.
 */
package com.dalmeren.businesstravel.ticket.bean;

public class TicketBackPriceBean {
    public double getEstimate_loss() {
        return estimate_loss;
    }

    public double getEstimate_refund() {
        return estimate_refund;
    }

    public double getTicket_price() {
        return ticket_price;
    }

    public int getLoss_percent() {
        return loss_percent;
    }

    public void setEstimate_loss(double estimate_loss) {
        this.estimate_loss = estimate_loss;
    }

    public void setEstimate_refund(double estimate_refund) {
        this.estimate_refund = estimate_refund;
    }

    public void setLoss_percent(int loss_percent) {
        this.loss_percent = loss_percent;
    }

    public void setTicket_price(double ticket_price) {
        this.ticket_price = ticket_price;
    }

    private double estimate_loss;//损失金额

    private double estimate_refund;//回退金额

    /**
     * The percentage is an int while the amounts are doubles. Nothing here keeps the four values
     * consistent, so a caller that changes one must update the others itself.
     */
    private int loss_percent;//损失比例

    private double ticket_price;//票价

}
