/*
 * Fills a RecyclerView with orders of three kinds, each with its own layout and holder class.
 * getItemViewType turns the order's orderType string into an int, and onCreateViewHolder uses that
 * number to pick ViewHolder1, 2 or 3. onBindViewHolder then fills only the fields of whichever
 * holder it receives. A tap anywhere on a row goes to the optional onItemClickListener with the
 * adapter position, while the details icon on each row opens OrderCenterOrderMessage through
 * startOrderMessageActivity. Until setList is called the adapter reports zero items.
 */
package com.drarivex.suteng.myapplication.Adpter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.drarivex.suteng.myapplication.Bean.Response.GetBwbAllOrderResponse;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.OrderCenterOrderMessage;

import java.util.ArrayList;

public class OrderCenteAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<GetBwbAllOrderResponse.DataBean> list;
    /**
     * Scratch reference to the item being bound; it is overwritten on every onBindViewHolder call
     * and read nowhere else.
     */
    private GetBwbAllOrderResponse.DataBean resultBean;
    /**
     * May stay null; each holder checks for null before forwarding a row tap.
     */
    private onItemClickListener onItemClick;

    public onItemClickListener getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(onItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Receives the tapped view and its adapter position, as read at tap time.
     */
    public interface onItemClickListener {
        void onItemClick(View v, int position);
    }

    public OrderCenteAdpter(Context context) {
        this.mContext = context;
    }

    public ArrayList<GetBwbAllOrderResponse.DataBean> getList() {
        return list;
    }

    public void setList(ArrayList<GetBwbAllOrderResponse.DataBean> list) {
        this.list = list;
        // The list is kept by reference, so later changes to the same ArrayList show only after
        // another notify call. notifyDataSetChanged rebinds every visible row.
        notifyDataSetChanged();
    }

    //orderType:帮我买 1 帮我做 2 帮我送 3
    @Override
    public int getItemViewType(int position) {
        // The parsed number becomes the viewType in onCreateViewHolder, whose switch handles 1, 2
        // and 3. For example, orderType "2" gives 2, which selects ViewHolder2. A non-numeric
        // string makes parseInt throw NumberFormatException.
        return Integer.parseInt(list.get(position).orderType);
    }


    /**
     * Holder for the buy layout; its views are looked up once at creation and reused on every
     * bind.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView sdv_helpbuy_hpc;
        private TextView helpMebuy_item_goodMessage;
        private TextView helpMeBuy_deliverAddress_item;
        private TextView helpMeBuy_userName;
        private ImageView im_lookMessage_helpMeBuy;

        public ViewHolder1(View itemView) {
            super(itemView);
            inintView(itemView);
        }

        private void inintView(View convertView) {
            // Row taps go to this holder's onClick, which forwards them to the adapter-level
            // listener.
            convertView.setOnClickListener(this);
            sdv_helpbuy_hpc = (SimpleDraweeView) convertView.findViewById(R.id.sdv_helpbuy_hpc);
            helpMeBuy_deliverAddress_item = (TextView) convertView.findViewById(R.id.helpMeBuy_deliverAddress_item);
            helpMebuy_item_goodMessage = (TextView) convertView.findViewById(R.id.helpMebuy_item_goodMessage);
            helpMeBuy_userName = (TextView) convertView.findViewById(R.id.helpMeBuy_userName);
            im_lookMessage_helpMeBuy = (ImageView) convertView.findViewById(R.id.im_lookMessage_helpMeBuy);
            im_lookMessage_helpMeBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read inside the click, so the order opened matches the
                    // row's current position even after items move.
                    GetBwbAllOrderResponse.DataBean order = list.get(getAdapterPosition());
                    startOrderMessageActivity(order.orderType, order.id);
                }
            });

        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * The extras keys "type" and "orderID" are what the detail screen receives. The type passed is
     * the raw orderType string, not the parsed int.
     */
    public void startOrderMessageActivity(String type, String orderId) {
        Intent intent = new Intent(mContext, OrderCenterOrderMessage.class);
        intent.putExtra("type", type);
        intent.putExtra("orderID", orderId);
        mContext.startActivity(intent);
    }

    /**
     * Holder for the do layout; it wires its views the same way ViewHolder1 does.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView sdv_helpdo_hpc;
        private TextView helpMedo_item_contentNeed;
        private TextView helpMedo_doAddress_item;
        private TextView helpMedo_userName;
        private ImageView im_lookMessage_helpMeDo;

        public ViewHolder2(View itemView) {
            super(itemView);
            inintView(itemView);
        }

        private void inintView(View convertView) {
            convertView.setOnClickListener(this);
            sdv_helpdo_hpc = (SimpleDraweeView) convertView.findViewById(R.id.sdv_helpdo_hpc);
            // The layout id carries an _item suffix that the field name lacks.
            helpMedo_userName = (TextView) convertView.findViewById(R.id.helpMedo_userName_item);
            helpMedo_doAddress_item = (TextView) convertView.findViewById(R.id.helpMedo_doAddress_item);
            helpMedo_item_contentNeed = (TextView) convertView.findViewById(R.id.helpMedo_item_contentNeed);
            im_lookMessage_helpMeDo = (ImageView) convertView.findViewById(R.id.im_lookMessage_helpMeDo);
            im_lookMessage_helpMeDo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetBwbAllOrderResponse.DataBean order = list.get(getAdapterPosition());
                    startOrderMessageActivity(order.orderType, order.id);
                }
            });

        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Holder for the send layout, which shows both a start and an end address.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView sdv_helpsend_hpc;
        private TextView helpMeSendItem_userName;
        private TextView helpMeSendItem_deliverAddressStart;
        private TextView helpMeSendItem_deliverAddressEnd;
        private ImageView im_helpMeSend_lookMessage;

        public ViewHolder3(View itemView) {
            super(itemView);
            inintView(itemView);
        }

        private void inintView(View convertView) {
            convertView.setOnClickListener(this);

            sdv_helpsend_hpc = (SimpleDraweeView) convertView.findViewById(R.id.sdv_helpsend_hpc);
            helpMeSendItem_userName = (TextView) convertView.findViewById(R.id.helpMeSendItem_userName);
            helpMeSendItem_deliverAddressStart = (TextView) convertView.findViewById(R.id.helpMeSendItem_deliverAddressStart);
            helpMeSendItem_deliverAddressEnd = (TextView) convertView.findViewById(R.id.helpMeSendItem_deliverAddressEnd);
            im_helpMeSend_lookMessage = (ImageView) convertView.findViewById(R.id.im_helpMeSend_lookMessage);
            im_helpMeSend_lookMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetBwbAllOrderResponse.DataBean order = list.get(getAdapterPosition());
                    startOrderMessageActivity(order.orderType, order.id);
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getAdapterPosition());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than 1, 2 or 3.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                // Inflated with no parent and not attached; RecyclerView attaches the view itself.
                holder = new ViewHolder1(LayoutInflater.from(mContext).inflate(R.layout.ordercente_helpmebuy_item, null, false));
                break;
            case 2:
                holder = new ViewHolder2(LayoutInflater.from(mContext).inflate(R.layout.ordercenter_helpmedo_item, null, false));
                break;
            case 3:
                holder = new ViewHolder3(LayoutInflater.from(mContext).inflate(R.layout.ordercenter_helpmesend_item, null, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        resultBean = list.get(position);
        // Each holder class matches only its own instanceof test, so exactly one of the three
        // blocks runs for a given holder.
        if (viewHolder instanceof ViewHolder1) {
            String address = resultBean.address;
            // An empty address is replaced with fixed placeholder text for buy orders only; the
            // other two types show the address as it is.
            if (address.equals("")) {
                address = "就近购买";
            }
            ((ViewHolder1) viewHolder).helpMebuy_item_goodMessage.setText(resultBean.description);
            ((ViewHolder1) viewHolder).helpMeBuy_userName.setText(resultBean.nickName);
            ((ViewHolder1) viewHolder).helpMeBuy_deliverAddress_item.setText(address);
            ((ViewHolder1) viewHolder).sdv_helpbuy_hpc.setImageURI(resultBean.headImg);
        }
        if (viewHolder instanceof ViewHolder2) {
            ((ViewHolder2) viewHolder).helpMedo_userName.setText(resultBean.nickName);
            ((ViewHolder2) viewHolder).helpMedo_doAddress_item.setText(resultBean.address);
            ((ViewHolder2) viewHolder).helpMedo_item_contentNeed.setText(resultBean.description);
            ((ViewHolder2) viewHolder).sdv_helpdo_hpc.setImageURI(resultBean.headImg);
        }
        // Send orders show sendAddress as the start and address as the end.
        if (viewHolder instanceof ViewHolder3) {
            ((ViewHolder3) viewHolder).helpMeSendItem_userName.setText(resultBean.nickName);
            ((ViewHolder3) viewHolder).helpMeSendItem_deliverAddressStart.setText(resultBean.sendAddress);
            ((ViewHolder3) viewHolder).helpMeSendItem_deliverAddressEnd.setText(resultBean.address);
            ((ViewHolder3) viewHolder).sdv_helpsend_hpc.setImageURI(resultBean.headImg);
        }
    }

    @Override
    public int getItemCount() {
        // Mirrors getCount's null handling, so the adapter is safe to attach before setList is
        // called.
        return list == null ? 0 : list.size();
    }
}
