/*
 * Binds a list of order beans to a RecyclerView and reports taps and long presses through a
 * callback interface. Each item's buyType string, parsed as an int, is its view type.
 * onCreateViewHolder turns types 1, 2 and 3 into holders over orderitem_layout,
 * helpmebuy_order_item and helpmedo_order_item. onBindViewHolder checks the holder class and fills
 * in the time, receiver name, address and a status icon. Holders read the adapter's listener field
 * when an event happens, so setItemClickedListener works whether it is called before or after
 * items exist.
 */
package com.drarivex.suteng.myapplication.Adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.Bean.Response.GetAllBwmOrderResponse;
import com.drarivex.suteng.myapplication.R;

import java.util.List;

/**
 * Description: RecyclerView适配器
 */
public class PubulishedOrderAdpter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<GetAllBwmOrderResponse.DataBean> listBeen;
    /**
     * Optional; while it is null, taps and long presses are ignored.
     */
    private onItemClickedListener itemClickedListener;

    public void setItemClickedListener(onItemClickedListener itemClickedListener) {
        this.itemClickedListener = itemClickedListener;
    }

    /**
     * Returns the adapter's own list reference, so callers can map a clicked position back to its
     * bean; changes made through it show only after the adapter is notified.
     */
    public List<GetAllBwmOrderResponse.DataBean> getListBeen() {
        return listBeen;
    }

    /**
     * Replaces the data by reference and redraws every item.
     */
    public void setListBeen(List<GetAllBwmOrderResponse.DataBean> data) {
        this.listBeen = data;
        notifyDataSetChanged();
    }

    public PubulishedOrderAdpter2(Context context) {

        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list means no items, so the other methods only run once data has been set.
        return listBeen == null ? 0 : listBeen.size();
    }


    @Override
    public int getItemViewType(int position) {

        // Uses buyType, not orderType, and a non-numeric buyType throws NumberFormatException.
        // Example: buyType "2" gives view type 2 and so a ViewHolder2.
        return Integer.parseInt(listBeen.get(position).buyType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // No parent is passed to inflate, so the root layout's layout_ params are dropped; type 1
        // gets orderitem_layout, 2 gets helpmebuy_order_item and 3 gets helpmedo_order_item.
        if (viewType == 1) {
            return new ViewHolder1(LayoutInflater.from(mContext).inflate(R.layout.orderitem_layout, null, false));

        } else if (viewType == 2) {
            return new ViewHolder2(LayoutInflater.from(mContext).inflate(R.layout.helpmebuy_order_item, null, false));
        } else if (viewType == 3) {
            return new ViewHolder3(LayoutInflater.from(mContext).inflate(R.layout.helpmedo_order_item, null, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // In every branch the receiver name falls back to "" when receiveUser is null, and the
        // status comparison throws on a null status.
        GetAllBwmOrderResponse.DataBean listBean = listBeen.get(position);
        if (holder instanceof ViewHolder1) {
            ((ViewHolder1) holder).helpMeSend_Time.setText(listBean.createTime);
            ((ViewHolder1) holder).helpMeSend_userName.setText(listBean.receiveUser == null ? "" : listBean
                    .receiveUser);
            ((ViewHolder1) holder).helpMeSend_deliverAddressStart.setText(listBean.address);
            ((ViewHolder1) holder).helpMeSend_deliverAddressEnd.setText(listBean.detailAddress);
            // Status "0" or "1" shows nofinished, "2" shows havefinshed, and any other value, such
            // as "3", shows cancel.
            if (listBean.status.equals("0") || listBean.status.equals("1")) {
                ((ViewHolder1) holder).helpMeSend_zt.setImageResource(R.mipmap.nofinished);
            } else if (listBean.status.equals("2")) {
                ((ViewHolder1) holder).helpMeSend_zt.setImageResource(R.mipmap.havefinshed);
            } else {
                ((ViewHolder1) holder).helpMeSend_zt.setImageResource(R.mipmap.cancel);
            }
        }
        // Same fields and status mapping as ViewHolder1, without the second address.
        if (holder instanceof ViewHolder2) {
            ((ViewHolder2) holder).helpMebuy_userName.setText(listBean.receiveUser == null ? "" : listBean
                    .receiveUser);
            ((ViewHolder2) holder).helpMebuy_Time.setText(listBean.createTime);
            ((ViewHolder2) holder).helpMebuy_Address.setText(listBean.address);
            if (listBean.status.equals("0") || listBean.status.equals("1")) {
                ((ViewHolder2) holder).helpMebuy_Xq.setImageResource(R.mipmap.nofinished);
            } else if (listBean.status.equals("2")) {
                ((ViewHolder2) holder).helpMebuy_Xq.setImageResource(R.mipmap.havefinshed);
            } else {
                ((ViewHolder2) holder).helpMebuy_Xq.setImageResource(R.mipmap.cancel);
            }
        }
        // Same pattern for the helpmedo_order_item holder.
        if (holder instanceof ViewHolder3) {

            ((ViewHolder3) holder).helpMedo_Time.setText(listBean.createTime);
            ((ViewHolder3) holder).helpMedo_userName.setText(listBean.receiveUser == null ? "" : listBean
                    .receiveUser);
            ((ViewHolder3) holder).helpMedo_doAddress.setText(listBean.address);
            if (listBean.status.equals("0") || listBean.status.equals("1")) {
                ((ViewHolder3) holder).helpMedo_zt.setImageResource(R.mipmap.nofinished);
            } else if (listBean.status.equals("2")) {
                ((ViewHolder3) holder).helpMedo_zt.setImageResource(R.mipmap.havefinshed);
            } else {
                ((ViewHolder3) holder).helpMedo_zt.setImageResource(R.mipmap.cancel);
            }
        }

    }


    /**
     * Holder for view type 1; it keeps the orderitem_layout widgets and forwards item taps to the
     * adapter's listener.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView helpMeSend_Time;
        private TextView helpMeSend_userName;
        private TextView helpMeSend_deliverAddressStart;
        private TextView helpMeSend_deliverAddressEnd;
        private ImageView helpMeSend_zt;

        public ViewHolder1(View itemView) {
            super(itemView);
            inintView(itemView);

        }

        /**
         * Runs once per holder from the constructor, so findViewById is not repeated on each bind.
         */
        private void inintView(View convertView) {

            helpMeSend_Time = (TextView) convertView.findViewById(R.id.helpMeSend_Time);
            helpMeSend_userName = (TextView) convertView.findViewById(R.id.helpMeSend_userName);
            helpMeSend_deliverAddressStart = (TextView) convertView.findViewById(R.id.helpMeSend_deliverAddressStart);
            helpMeSend_deliverAddressEnd = (TextView) convertView.findViewById(R.id.helpMeSend_deliverAddressEnd);
            helpMeSend_zt = (ImageView) convertView.findViewById(R.id.helpMeSend_zt);

            // The holder itself handles short taps, and long presses go through an anonymous
            // listener.
            convertView.setOnClickListener(this);
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The long-press handler returns true, so the event is consumed and the normal
                    // click does not fire as well.
                    if (itemClickedListener != null)
                        itemClickedListener.onLongClickedListener(view, getAdapterPosition());
                    return true;
                }
            });

        }

        /**
         * getAdapterPosition gives the item's current position, or RecyclerView.NO_POSITION (-1)
         * while that position is unknown, and the value is passed to the listener unchecked.
         */
        @Override
        public void onClick(View view) {
            if (itemClickedListener != null)
                itemClickedListener.onItemClickedListener(view, getAdapterPosition());

        }
    }

    /**
     * Holder for view type 2 over helpmebuy_order_item, wired the same way as ViewHolder1.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView helpMebuy_Time;
        private TextView helpMebuy_userName;
        private TextView helpMebuy_Address;
        private ImageView helpMebuy_Xq;

        public ViewHolder2(View itemView) {


            super(itemView);
            ininitView(itemView);

        }

        private void ininitView(View itemView) {
            helpMebuy_Time = (TextView) itemView.findViewById(R.id.helpMebuy_Time);
            helpMebuy_userName = (TextView) itemView.findViewById(R.id.helpMebuy_item_userName);
            helpMebuy_Address = (TextView) itemView.findViewById(R.id.helpMebuy_Address);
            helpMebuy_Xq = (ImageView) itemView.findViewById(R.id.helpMebuy_Xq);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (itemClickedListener != null)
                        itemClickedListener.onLongClickedListener(view, getAdapterPosition());

                    // Returning true consumes the long press, as in ViewHolder1.
                    return true;
                }
            });
        }

        @Override
        public void onClick(View view) {
            if (itemClickedListener != null)
                itemClickedListener.onItemClickedListener(view, getAdapterPosition());


        }
    }

    /**
     * Holder for view type 3 over helpmedo_order_item, wired the same way.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView helpMedo_Time;
        private TextView helpMedo_userName;
        private TextView helpMedo_doAddress;
        private ImageView helpMedo_zt;

        public ViewHolder3(View itemView) {
            super(itemView);
            inintView(itemView);

        }

        private void inintView(View itemView) {

            helpMedo_Time = (TextView) itemView.findViewById(R.id.helpMedo_Time);
            helpMedo_userName = (TextView) itemView.findViewById(R.id.helpMedo_userName1);
            helpMedo_doAddress = (TextView) itemView.findViewById(R.id.helpMedo_doAddress);
            helpMedo_zt = (ImageView) itemView.findViewById(R.id.helpMedo_zt);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (itemClickedListener != null)
                        itemClickedListener.onLongClickedListener(view, getAdapterPosition());

                    return true;
                }
            });
        }

        @Override
        public void onClick(View view) {
            if (itemClickedListener != null)
                itemClickedListener.onItemClickedListener(view, getAdapterPosition());


        }
    }

    /**
     * Both callbacks receive the tapped item view and its adapter position.
     */
    public interface onItemClickedListener {
        void onItemClickedListener(View v, int position);

        void onLongClickedListener(View view, int position);
    }
}
